/*
 * Wraps the Koin lookup of ExoPlayer's RenderersFactory in a `() -> RenderersFactory`, so the
 * factory is resolved when the function is called rather than when it is created.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import com.google.android.exoplayer2.RenderersFactory
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is cached, so each invoke resolves again.
 */
class RenderersFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<RenderersFactory> {
    /**
     * Resolves RenderersFactory from Koin on each call with the stored qualifier and parameters. It throws if no
     * matching definition exists.
     */
    override fun invoke(): RenderersFactory = callbacks.get<RenderersFactory>(
        qualifier = qualifier,
        parameters = parameters
    )
}
