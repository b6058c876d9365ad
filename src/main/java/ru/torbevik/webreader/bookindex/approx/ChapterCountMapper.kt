/*
 * Averages a summed value over the chapter count, rounding up: 2401 over 2 gives 1201.
 */
package ru.torbevik.webreader.bookindex.approx

import io.reactivex.functions.Function

internal class ChapterCountMapper(private val chapters: List<String>) : Function<Int, Int> {
    override fun apply(t: Int): Int = Math.ceil(t.toDouble() / chapters.size.toDouble()).toInt()
}
