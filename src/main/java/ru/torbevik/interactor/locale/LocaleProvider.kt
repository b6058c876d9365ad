/*
 * Returns whatever locale the gateway holds, read fresh on every call.
 */
package ru.torbevik.interactor.locale

import java.util.Locale

import ru.torbevik.service.memory.LocaleGateway

class LocaleProvider(private val localeGateway: LocaleGateway) {

    fun getLocale(): Locale {
        return localeGateway.locale
    }
}
