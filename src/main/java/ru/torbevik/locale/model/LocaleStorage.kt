/*
 * Persists the chosen locale's language code in SharedPreferences and rebuilds a Locale from it.
 */
package ru.torbevik.locale.model

import android.content.SharedPreferences
import java.util.Locale

internal class LocaleStorage(
    private val preferences: SharedPreferences
) {
    /**
     * Null when nothing is saved; country and variant are never stored.
     */
    val locale: Locale? get() = preferences.getString("language", null)?.let(::Locale)

    fun setLocale(locale: Locale) {
        preferences
            .edit()
            .putString("language", locale.language)
            .commit()
    }
}
