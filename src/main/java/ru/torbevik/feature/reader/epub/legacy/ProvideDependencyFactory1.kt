/*
 * Resolves a ReaderInteractor from the Koin scope passed in rather than the root container, using
 * the stored qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import reader.ReaderInteractor

/**
 * Provides the dependency from the given Koin scope.
 */
class ProvideDependencyFactory1(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * A null qualifier selects the unqualified definition, and null parameters pass none.
     */
    override fun invoke(): Any? {
        return scope.get<ReaderInteractor>(qualifier, parameters)
    }
}
