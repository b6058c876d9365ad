/*
 * Contract for changing the application locale as a suspending call.
 */
package ru.torbevik.locale.usecase

import java.util.Locale

interface AppLocaleSetter {
    suspend fun setLocale(locale: Locale)
}
