/*
 * Adds two integers; serves as the reduce step that sums chapter averages.
 */
package ru.torbevik.webreader.bookindex.approx

import io.reactivex.functions.BiFunction

internal object SumIntegers : BiFunction<Int, Int, Int> {
    override fun apply(t1: Int, t2: Int): Int = t1 + t2
}
