/*
 * Turns the player's state stream into a Unit signal each time playback enters the ended state.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

fun Player.watchPlaybackEnd(): Flow<Unit> = watchPlaybackState()
    .filter { it == Player.STATE_ENDED }
    .map { }
