/*
 * Exposes LastFinishedBookSaver as a `() -> LastFinishedBookSaver` backed by Koin, so a holder can
 * resolve it at the moment of use rather than when the holder is built.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookSaver

/**
 * Repeated invokes share one instance only if the Koin definition is a single.
 */
class LastFinishedBookSaverProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LastFinishedBookSaver> {
    /**
     * Resolves LastFinishedBookSaver from Koin on every invoke, with the given qualifier and
     * parameters. It throws if no matching definition exists.
     */
    override fun invoke(): LastFinishedBookSaver = callbacks.get<LastFinishedBookSaver>(
        qualifier = qualifier,
        parameters = parameters
    )
}
