/*
 * Hands out ExoPlayer's DataSource.Factory through a plain function object, which turns a Koin
 * lookup into a call that can be passed around and made later.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import com.google.android.exoplayer2.upstream.DataSource
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * When parameters is set, it is a function that Koin runs again on every lookup, so each invoke
 * sees fresh values.
 */
class DataSourceFactoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<DataSource.Factory> {
    /**
     * Resolves DataSource.Factory from Koin each time it is invoked. The lookup waits until invoke, and an
     * unmatched qualifier throws.
     */
    override fun invoke(): DataSource.Factory = callbacks.get<DataSource.Factory>(
        qualifier = qualifier,
        parameters = parameters
    )
}
