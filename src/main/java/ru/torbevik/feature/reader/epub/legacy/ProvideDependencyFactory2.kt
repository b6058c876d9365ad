/*
 * Resolves ReaderPreferences from the given Koin scope, not the root container, applying the
 * stored qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import ru.torbevik.data.lazy.ReaderPreferences

/**
 * Provides the dependency from the given Koin scope.
 */
class ProvideDependencyFactory2(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Koin throws if the scope cannot provide a matching ReaderPreferences definition.
     */
    override fun invoke(): Any? {
        return scope.get<ReaderPreferences>(qualifier, parameters)
    }
}
