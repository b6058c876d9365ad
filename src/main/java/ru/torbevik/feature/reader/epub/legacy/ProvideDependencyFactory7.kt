/*
 * Resolves an AutoBookmarksManager of any type argument from the root Koin container through the
 * Android component, using the stored qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.bookmark2.AutoBookmarksManager

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory7(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The star projection leaves the manager's element type unchecked here, so callers must know
     * which one is bound.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<AutoBookmarksManager<*>>(qualifier, parameters)
    }
}
