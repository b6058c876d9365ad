/*
 * Reports the device's current default locale and its BCP 47 language tag, which are read again on
 * every access.
 */
package ru.torbevik.data.repository

import java.util.Locale
import ru.torbevik.service.memory.LocaleGateway

class AppLocaleProvider : LocaleGateway {

    override val locale: Locale
        get() = Locale.getDefault()

    override val languageTag: String
        get() = locale.toLanguageTag()

}
