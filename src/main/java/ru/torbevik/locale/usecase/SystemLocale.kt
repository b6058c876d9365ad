/*
 * Reads the system locale, not the app's: the first locale-list entry from API 24, else the single
 * configuration locale.
 */
package ru.torbevik.locale.usecase

import android.content.res.Resources
import android.os.Build
import java.util.Locale

class SystemLocale {
    fun getLocale(): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Resources.getSystem().configuration.locales[0]!! else Resources
            .getSystem().configuration.locale!!
    }
}
