/*
 * Produces a context carrying the locale AppLocaleProvider picks, leaving the configuration work
 * to ContextLocaleModifier.
 */
package ru.torbevik.locale.usecase

import android.content.Context

class LocalizedContextFactory(
    private val getAppLocale: AppLocaleProvider,
    private val modifyContextWithSelectedLocale: ContextLocaleModifier
) {
    fun wrapContext(context: Context): Context {
        return modifyContextWithSelectedLocale.modifyContext(context, getAppLocale.getLocale())
    }
}
