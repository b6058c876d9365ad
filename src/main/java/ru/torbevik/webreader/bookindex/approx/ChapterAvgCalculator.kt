/*
 * Divides a chapter's chars by its pages, rounding up: 12000 over 10 gives 1200.
 */
package ru.torbevik.webreader.bookindex.approx

import io.reactivex.functions.BiFunction

internal object ChapterAvgCalculator : BiFunction<Int, Int, Int> {
    override fun apply(pages: Int, chars: Int): Int {
        return Math.ceil(chars.toDouble() / pages.toDouble()).toInt()
    }
}
