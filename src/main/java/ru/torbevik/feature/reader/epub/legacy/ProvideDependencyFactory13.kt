/*
 * Supplies a LocalProfileGateway from the root Koin container, reached through the component
 * callbacks, using the qualifier and parameters captured when the factory was built.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.feature.profile.repository.LocalProfileGateway

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory13(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each invoke repeats the lookup. A null qualifier picks the unqualified definition.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<LocalProfileGateway>(qualifier, parameters)
    }
}
