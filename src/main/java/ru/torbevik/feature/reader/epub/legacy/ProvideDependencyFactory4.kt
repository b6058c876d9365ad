/*
 * Resolves the NavigationHandler from the Koin scope passed in, rather than the root container,
 * with the captured qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlin.jvm.internal.Lambda
import navigation.NavigationHandler
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Provides the dependency from the given Koin scope.
 */
class ProvideDependencyFactory4(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * A new lookup runs on every invoke. Koin throws when no definition matches.
     */
    override fun invoke(): Any? {
        return scope.get<NavigationHandler>(qualifier, parameters)
    }
}
