package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

fun Player.watchIsPlaying(): Flow<Boolean> {
    return callbackFlow {
        // The current state (the same one the listener reports) is sent first, so collectors get a
        // value without waiting for a change: the service sets it before it starts watching.
        trySend(playWhenReady)
        val listener = object : Player.EventListener {

            override fun onPlayWhenReadyChanged(value: Boolean, reason: Int) {
                trySend(value)
            }
        }
        addListener(listener)
        // The listener stays registered until the flow closes, then is removed so the player holds
        // no reference.
        awaitClose { removeListener(listener) }
    }.conflate()
}
