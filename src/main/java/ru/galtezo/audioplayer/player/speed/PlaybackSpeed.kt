/*
 * Fixed playback rates from 0.25x to 3x in 0.25 steps, declared slowest to fastest, with NORMAL at
 * 1x.
 */
package ru.galtezo.audioplayer.player.speed

enum class PlaybackSpeed(val speed: Float) {
    VERY_VERY_SLOW(.25f),
    VERY_SLOW(.5f),
    SLOW(.75f),
    NORMAL(1f),
    FASTER(1.25f),
    FAST(1.5f),
    VERY_FAST(1.75f),
    VERY_VERY_FAST(2f),
    ULTRA_FAST(2.25f),
    MEGA_FAST(2.5f),
    GIGA_FAST(2.75f),
    FASTEST(3f)
}
