/*
 * Delivers UserBookAddGateway as a `() -> UserBookAddGateway` that looks it up in Koin when
 * called, so the holder needs no Koin code of its own.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway

/**
 * A null qualifier selects the unqualified definition, and no result is cached between calls.
 */
class UserBookAddGatewayProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserBookAddGateway> {
    /**
     * Resolves UserBookAddGateway from Koin on each invoke. The lookup waits until invoke, and a
     * missing definition for the qualifier throws.
     */
    override fun invoke(): UserBookAddGateway = callbacks.get<UserBookAddGateway>(
        qualifier = qualifier,
        parameters = parameters
    )
}
