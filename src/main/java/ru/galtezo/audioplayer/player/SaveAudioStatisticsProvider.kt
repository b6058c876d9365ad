/*
 * Provides SaveAudioStatistics as a function that resolves it from Koin on demand, so the holder
 * needs no Koin call of its own and pays for the lookup only when it invokes it.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.feature.statistics.domain.interactor.audio.SaveAudioStatistics

/**
 * A null qualifier means the unqualified definition.
 */
class SaveAudioStatisticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SaveAudioStatistics> {
    /**
     * Resolves SaveAudioStatistics from Koin on each invoke, with the stored qualifier and
     * parameters. It throws if no matching definition exists.
     */
    override fun invoke(): SaveAudioStatistics = callbacks.get<SaveAudioStatistics>(
        qualifier = qualifier,
        parameters = parameters
    )
}
