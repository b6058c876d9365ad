/*
 * Provides SettingsConfig from the root Koin container, reached through the Android component,
 * with the stored qualifier and parameter definition.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.webreader.data.SettingsConfig

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory9(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Koin throws if no SettingsConfig definition matches. Null parameters pass none to the
     * definition.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<SettingsConfig>(qualifier, parameters)
    }
}
