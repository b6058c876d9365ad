/*
 * toInt keeps only the low 32 bits, so values above Int.MAX_VALUE wrap around.
 */
package ru.torbevik.audioplayer.player.viewmodel

internal object LongToIntConverter : (Long) -> Int {
    override fun invoke(value: Long): Int = value.toInt()
}
