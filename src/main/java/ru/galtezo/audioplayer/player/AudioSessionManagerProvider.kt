/*
 * Each call asks Koin, through the given ComponentCallbacks, for a PendingIntentProvider with the
 * stored qualifier and parameters. Nothing is cached, so every invoke resolves the provider again.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.galtezo.audioplayer.intent.PendingIntentProvider

class AudioSessionManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PendingIntentProvider> {
    override fun invoke(): PendingIntentProvider = callbacks.get<PendingIntentProvider>(
        qualifier = qualifier,
        parameters = parameters
    )
}
