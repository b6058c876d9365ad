/*
 * Builds a context whose configuration carries a given locale, also setting it as the JVM default
 * and copying the new configuration back onto the base context's resources. Above API 24 the
 * locale goes first in a list followed by the system locales; otherwise only the single locale is
 * set.
 */
package ru.torbevik.locale.usecase

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class ContextLocaleModifier {
    @Suppress("DEPRECATION")
    private fun applyLocaleList(configuration: Configuration, context: Context, locale: Locale): Context {

        val sysList = LocaleList.getDefault()
        // An insertion-ordered set keeps the chosen locale first and drops any system locale equal
        // to it, e.g. ru with system [en-US, ru] gives [ru, en-US].
        val configList = mutableSetOf(locale)
        for (i in 0 until sysList.size()) {
            configList.add(sysList[i]!!)
        }
        configuration.setLocales(LocaleList(*configList.toTypedArray()))

        return context.createConfigurationContext(configuration)
    }

    @Suppress(
        "DEPRECATION"
    )
    private fun applyLocale(configuration: Configuration, context: Context, locale: Locale): Context {
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    fun modifyContext(baseContext: Context, locale: Locale): Context {
        val configuration = baseContext.resources.configuration
        val newConfiguration = Configuration(configuration)
        Locale.setDefault(locale)
        return when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.N -> applyLocaleList(newConfiguration, baseContext, locale)
            else -> applyLocale(newConfiguration, baseContext, locale)
        }.also { baseContext.resources.configuration.setTo(newConfiguration) }
    }
}
