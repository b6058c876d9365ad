/*
 * Looks up the SharedPreferencesSettingsRepo in the root Koin container through the component
 * callbacks, applying the qualifier and parameters captured at construction.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.data.readerPreferences.obsolete.SharedPreferencesSettingsRepo

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory8(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * A fresh lookup runs on every invoke. The result is typed only as Any? for the caller.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<SharedPreferencesSettingsRepo>(qualifier, parameters)
    }
}
