/*
 * Logs the computed chars-per-page average at debug level under the ApproxBookIndex tag.
 */
package ru.torbevik.webreader.bookindex.approx

import android.util.Log
import io.reactivex.functions.Consumer

internal object AvgLogger : Consumer<Int> {
    override fun accept(t: Int) {
        Log.d("ApproxBookIndex", "avg=$t")
    }
}
