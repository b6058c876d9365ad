/*
 * Logs a throwable through Timber, wrapped in an Exception naming spinner-change observation.
 */
package ru.torbevik.utils

import io.reactivex.functions.Consumer
import timber.log.Timber

object SpinnerErrorLogger : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {
        Timber.e(Exception("Failed to observe spinner changes", t))
    }
}
