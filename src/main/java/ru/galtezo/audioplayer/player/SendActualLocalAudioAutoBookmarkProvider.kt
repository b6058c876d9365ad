/*
 * Offers SendActualLocalAudioAutoBookmark through a no-argument function backed by Koin, which
 * moves the lookup from construction time to the moment the function is invoked.
 */
package ru.galtezo.audioplayer.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.audio.bookmark.auto.SendActualLocalAudioAutoBookmark

/**
 * Keeps the callbacks, qualifier and parameters unchanged for every lookup; when parameters is
 * set, it is a function that Koin runs again each time.
 */
class SendActualLocalAudioAutoBookmarkProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SendActualLocalAudioAutoBookmark> {
    /**
     * Resolves SendActualLocalAudioAutoBookmark from Koin each time it is invoked, with the stored
     * qualifier and parameters. Resolution fails with an exception when nothing matches.
     */
    override fun invoke(): SendActualLocalAudioAutoBookmark =
        callbacks.get<SendActualLocalAudioAutoBookmark>(
            qualifier = qualifier,
            parameters = parameters
        )
}
