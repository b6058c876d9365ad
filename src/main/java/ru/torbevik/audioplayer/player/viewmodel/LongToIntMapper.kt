/*
 * Narrows a Long with toInt, which keeps the low 32 bits, so large values wrap.
 */
package ru.torbevik.audioplayer.player.viewmodel

internal object LongToIntMapper : (Long) -> Int {
    override fun invoke(value: Long): Int = value.toInt()
}
