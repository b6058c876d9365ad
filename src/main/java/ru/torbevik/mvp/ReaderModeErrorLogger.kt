/*
 * Logs errors from the reader mode stream through Timber, wrapped in an Exception that carries a
 * fixed message.
 */
package ru.torbevik.mvp

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ReaderModeErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(Exception("Error watching reader mode", t))
    }
}
