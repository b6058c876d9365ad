/*
 * Logs image-loading failures through Timber, wrapped with a message.
 */
package app.ui2

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ImageErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(Exception("failed to load image", t))
    }
}
