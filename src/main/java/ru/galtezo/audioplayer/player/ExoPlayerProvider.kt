package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import com.google.android.exoplayer2.k1
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ExoPlayerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<k1> {
    /**
     * Resolves k1 from Koin on each call with the stored qualifier and parameters. It throws if no
     * matching definition exists.
     */
    override fun invoke(): k1 = callbacks.get<k1>(
        qualifier = qualifier,
        parameters = parameters
    )
}
