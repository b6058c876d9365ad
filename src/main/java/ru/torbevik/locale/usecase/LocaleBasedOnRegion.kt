/*
 * Uses the system locale, except that when isEstonia() is true and the system language is not
 * Russian, Locale("et") is returned.
 */
package ru.torbevik.locale.usecase

import ru.torbevik.region.resolve.RegionChecker
import java.util.Locale

class LocaleBasedOnRegion(private val isRegionEstonia: RegionChecker, private val getSystemLocale: SystemLocale) {
    fun getLocale(): Locale {
        return if (isRegionEstonia.isEstonia()) {
            val locale = getSystemLocale.getLocale()
            if (locale.language == Locale("ru").language) getSystemLocale.getLocale() else Locale("et")
        } else getSystemLocale.getLocale()
    }
}
