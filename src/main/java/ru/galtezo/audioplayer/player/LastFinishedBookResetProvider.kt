/*
 * Supplies LastFinishedBookReset lazily as a function object, which keeps the Koin call out of the
 * code that uses it.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookReset

/**
 * A null qualifier selects the unqualified definition and null parameters passes none; both stay
 * fixed for the life of this object.
 */
class LastFinishedBookResetProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LastFinishedBookReset> {
    /**
     * Resolves LastFinishedBookReset from Koin on each call. The lookup waits until invoke, and a
     * missing definition for the qualifier throws here.
     */
    override fun invoke(): LastFinishedBookReset = callbacks.get<LastFinishedBookReset>(
        qualifier = qualifier,
        parameters = parameters
    )
}
