/*
 * Lets code obtain PlayerAnalytics through a no-argument function that does the Koin lookup when
 * it is called.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * When parameters is given, it is a function that Koin calls on every lookup, so its values are
 * read anew each time.
 */
class PlayerAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PlayerAnalytics> {
    /**
     * Resolves PlayerAnalytics from Koin on each invoke. The lookup waits until first use, and an
     * unmatched qualifier throws.
     */
    override fun invoke(): PlayerAnalytics = callbacks.get<PlayerAnalytics>(
        qualifier = qualifier,
        parameters = parameters
    )
}
