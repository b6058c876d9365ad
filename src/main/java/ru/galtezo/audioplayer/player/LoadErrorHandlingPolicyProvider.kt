/*
 * Puts ExoPlayer's LoadErrorHandlingPolicy behind a function that looks it up in Koin, so player
 * setup can take the policy as a plain `() -> LoadErrorHandlingPolicy`.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Holds only the lookup inputs and resolves or caches nothing here, so every invoke asks Koin
 * afresh.
 */
class LoadErrorHandlingPolicyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LoadErrorHandlingPolicy> {
    /**
     * Resolves LoadErrorHandlingPolicy from Koin on each invoke. The lookup waits until first use, and an unmatched
     * qualifier throws.
     */
    override fun invoke(): LoadErrorHandlingPolicy = callbacks.get<LoadErrorHandlingPolicy>(
        qualifier = qualifier,
        parameters = parameters
    )
}
