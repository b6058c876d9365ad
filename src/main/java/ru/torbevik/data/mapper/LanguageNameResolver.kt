/*
 * Turns a language code into its display name in the device's default locale with the first letter
 * capitalized, e.g. "en" gives "English" on an English device.
 */
package ru.torbevik.data.mapper

import android.annotation.SuppressLint
import java.util.Locale

class LanguageNameResolver {

    @SuppressLint("DefaultLocale")
    fun getLanguageName(langCode: String): String =
        try {
            val displayLanguage = Locale(langCode).displayLanguage

            displayLanguage.capitalize()

        } catch (e: Exception) {
            throw Exception("Can't find language with code [$langCode]", e)
        }

}
