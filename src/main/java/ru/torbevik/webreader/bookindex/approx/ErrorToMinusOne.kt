/*
 * Turns any error into -1, the marker for an unmeasured page count.
 */
package ru.torbevik.webreader.bookindex.approx

import io.reactivex.functions.Function

internal object ErrorToMinusOne : Function<Throwable, Int> {
    override fun apply(t: Throwable): Int = -1
}
