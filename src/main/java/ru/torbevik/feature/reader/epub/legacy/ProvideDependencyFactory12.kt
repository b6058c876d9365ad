/*
 * Looks up the PageCounter in the root Koin container through the Android component, passing along
 * the stored qualifier and parameter definition.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import reader.PageCounter

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory12(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The result is returned as Any?, so the caller must cast it back to PageCounter.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<PageCounter>(qualifier, parameters)
    }
}
