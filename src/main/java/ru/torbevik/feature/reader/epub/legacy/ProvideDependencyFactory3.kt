/*
 * Obtains a ReaderTracker from the Koin scope supplied at construction, using the stored qualifier
 * and parameter definition.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import reader.ReaderTracker

/**
 * Provides the dependency from the given Koin scope.
 */
class ProvideDependencyFactory3(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The typed lookup result is widened to Any? for the Function0 contract.
     */
    override fun invoke(): Any? {
        return scope.get<ReaderTracker>(qualifier, parameters)
    }
}
