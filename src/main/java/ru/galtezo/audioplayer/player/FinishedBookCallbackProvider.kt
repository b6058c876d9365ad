/*
 * Gives FinishedBookCallback to its users as a `() -> FinishedBookCallback`, so they depend on a
 * function rather than on Koin and resolve it when they call it.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.galtezo.audioplayer.player.lastfinished.FinishedBookCallback

/**
 * Whether repeated invokes return one instance depends on how the Koin definition is declared, not
 * on this class.
 */
class FinishedBookCallbackProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FinishedBookCallback> {
    /**
     * Resolves FinishedBookCallback from Koin on each call. The lookup waits until invoke, and a
     * missing definition for the qualifier throws here.
     */
    override fun invoke(): FinishedBookCallback = callbacks.get<FinishedBookCallback>(
        qualifier = qualifier,
        parameters = parameters
    )
}
