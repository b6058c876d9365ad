/*
 * Supplies the CurrentReadingPositionGateway from the root Koin container, reached via the
 * component callbacks, with the captured qualifier and parameter definition.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.webreader.CurrentReadingPositionGateway

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory6(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Koin throws when no gateway definition matches. A null qualifier selects the unqualified
     * one.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<CurrentReadingPositionGateway>(qualifier, parameters)
    }
}
