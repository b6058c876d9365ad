/*
 * Exposes the player's current media item as a flow that sends the present item first, which may
 * be null, then each transition.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Player.watchMediaItem(): Flow<MediaItem?> = callbackFlow {
    trySend(currentMediaItem)
    val listener = object : Player.EventListener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            trySend(mediaItem)
        }
    }
    addListener(listener)
    // Keeps the flow open until collection ends, then detaches the listener.
    awaitClose { removeListener(listener) }
}
