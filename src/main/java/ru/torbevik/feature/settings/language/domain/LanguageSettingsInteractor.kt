/*
 * A suspending contract for loading the language list, so it must be called from a coroutine.
 */
package ru.torbevik.feature.settings.language.domain

import ru.torbevik.feature.settings.language.model.LanguageItem

/**
 * Gives the languages the app can be switched to, the current one checked.
 */
interface LanguageSettingsInteractor {
    suspend fun getLanguages(): List<LanguageItem>
}
