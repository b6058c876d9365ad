package ru.torbevik.locale

import android.content.Context
import ru.torbevik.locale.model.LocaleStorage
import ru.torbevik.locale.usecase.ContextLocaleModifier
import java.util.Locale

/**
 * Provides contexts configured with the application custom locale.
 *
 * @param context used to access the stored application locale. Must not be null.
 */
class LocaleContextWrapper(context: Context) {

    /**
     * Reads the locale from the "current_application_locale" preferences file, so every wrapper
     * built on any context sees the same stored choice.
     */
    private val localeStore = LocaleStorage(
        context.getSharedPreferences(
            "current_application_locale",
            Context.MODE_PRIVATE
        )
    )

    /**
     * Returns a context wrapped with the application custom locale, it can add the wrapper to the base context
     * or modify only the fields in the base context according to it's version.
     *
     * @param context the base context for the context wrapper. Must not be null.
     * @return a context wrapped with the application locale.
     */
    fun wrapContext(context: Context): Context {
        // With no stored locale this falls back to the JVM default, not to the region-based choice
        // used by AppLocaleProvider.
        val locale = localeStore.locale ?: Locale.getDefault()
        return ContextLocaleModifier().modifyContext(context, locale)
    }
}
