/*
 * Chooses the app locale: the locale stored in LocaleStorage wins, and only when it is null does
 * the region-based locale apply.
 */
package ru.torbevik.locale.usecase

import ru.torbevik.locale.model.LocaleStorage
import java.util.Locale

class AppLocaleProvider internal constructor(
    private val currentApplicationLocaleGateway: LocaleStorage,
    private val getLocaleBasedOnRegion: LocaleBasedOnRegion
) {
    fun getLocale(): Locale {
        return currentApplicationLocaleGateway.locale ?: getLocaleBasedOnRegion.getLocale()
    }
}
