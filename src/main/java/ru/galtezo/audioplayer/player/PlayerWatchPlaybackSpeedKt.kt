/*
 * Reduces the playback-parameters flow to its speed, conflated so a slow collector sees only the
 * latest value.
 */
package ru.galtezo.audioplayer.player

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map

fun Player.watchPlaybackSpeed(): Flow<Float> = watchPlaybackParameters()
    .map { it.speed }
    .conflate()
