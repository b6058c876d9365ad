/*
 * Exposes the player's playback parameters as a flow: the current value is sent on collection,
 * then each change the listener reports, until collection ends and the listener is removed.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Player.watchPlaybackParameters(): Flow<PlaybackParameters> = callbackFlow {
    trySend(playbackParameters)
    val listener = object : Player.EventListener {

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            trySend(playbackParameters)
        }
    }
    addListener(listener)
    awaitClose { removeListener(listener) }
}
