/*
 * Fetches a PageLoader from the root Koin container, reached via the component callbacks, with the
 * qualifier and parameters captured at construction.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pages.PageLoader

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory11(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Throws from Koin when no PageLoader definition matches the given qualifier.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<PageLoader>(qualifier, parameters)
    }
}
