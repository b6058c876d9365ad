/*
 * Lazily resolves a HighlightListener from the root Koin container, reached through the Android
 * component. Each call uses the stored qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import highlight.HighlightListener
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory0(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Runs a fresh Koin lookup on every invoke. Koin throws if no definition matches the type and
     * qualifier.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<HighlightListener>(qualifier, parameters)
    }
}
