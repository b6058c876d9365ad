/*
 * Turns the Koin lookup of LastFinishedBookResetListener into a no-argument function that callers
 * hold and invoke when they need the listener; nothing is resolved at construction.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookResetListener

/**
 * Only the three constructor values are kept and no result is cached, so each invoke goes back to
 * Koin.
 */
class LastFinishedBookResetListenerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LastFinishedBookResetListener> {
    /**
     * Resolves LastFinishedBookResetListener from Koin each time it is invoked, with the stored
     * qualifier and parameters. Resolution throws when no definition matches.
     */
    override fun invoke(): LastFinishedBookResetListener =
        callbacks.get<LastFinishedBookResetListener>(
            qualifier = qualifier,
            parameters = parameters
        )
}
