/*
 * Streams the player's playback state as a flow, registering one listener per collector and
 * dropping repeated values.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

fun Player.watchPlaybackState(): Flow<Int> = callbackFlow {
    // The current state is sent first, so collectors get a value before any change happens.
    trySend(playbackState)
    val listener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            trySend(playbackState)
        }
    }
    addListener(listener)
    // Keeps the flow open until collection stops, then detaches the listener.
    awaitClose { removeListener(listener) }
}.distinctUntilChanged()
