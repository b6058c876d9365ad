/*
 * Wraps a Koin lookup of AddToCollectionAnalytics in a no-argument function, so code that takes a
 * `() -> AddToCollectionAnalytics` resolves it only when it first calls it.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.collection.analytics.AddToCollectionAnalytics

/**
 * Internal, so only this module can build one; a null qualifier picks the unqualified definition.
 */
internal class AddToCollectionAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AddToCollectionAnalytics> {
    /**
     * Resolves AddToCollectionAnalytics from Koin on each call. The lookup waits until invoke, and
     * a missing definition for the qualifier throws here.
     */
    override fun invoke(): AddToCollectionAnalytics = callbacks.get<AddToCollectionAnalytics>(
        qualifier = qualifier,
        parameters = parameters
    )
}
