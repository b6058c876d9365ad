package ru.torbevik.data.repository

import java.util.Locale
import ru.torbevik.service.memory.LocaleGateway

class AppLocaleProvider : LocaleGateway {

    override fun getAppLocale(): Locale {
        // Follows the JVM default locale, so it changes whenever that default is changed.
        return Locale.getDefault()
    }

    override fun getLanguageTag(): String {
        return getAppLocale().toLanguageTag()
    }

}
