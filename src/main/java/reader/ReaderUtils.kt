/*
 * Small reader helpers: margin sizing and its conversion to pixels, product analytics events for
 * books and for sync, and a wrapper that sets the system bars' behaviour before the caller's own
 * changes.
 */
package reader

import android.content.Context
import androidx.core.view.WindowInsetsControllerCompat
import ru.torbevik.webreader.data.settings.Size
import timber.log.Timber

/**
 * Page margin in dp: the margin setting scaled by the font size multiplier, so larger text gets
 * proportionally wider margins.
 */
fun computeMargin(marginSize: Size, fontSize: Size): Float = marginSize.size * fontSize.mult

/**
 * Rounds dp to the nearest pixel by adding 0.5 before truncating. For example, 16 dp at density
 * 2.75 gives 44.0 and so 44, and 10 dp at density 1.5 gives 15.5 and so 16.
 */
fun marginToPixels(margin: Float, density: Float): Int = (margin * density + 0.5f).toInt()

/**
 * Book events of the reader (preview start/end) go to the event log with the book id.
 */
fun trackBookEvent(context: Context, event: String, bookId: Long) {
    // Each event uses a new tracker and goes only to the product destination, with the book id
    // passed as a string parameter.
    analytics.AnalyticsTracker().track(arrayOf(tracking.AnalyticsDestination.PRODUCT)) {
        it.setName(event)
        it.addParam("book_id", bookId.toString())
    }
}

/**
 * Text/audio sync events, with the error's message when the sync failed.
 */
fun trackSyncEvent(context: Context, event: String, id: Long, error: Throwable?) {
    if (error != null) {
        Timber.w(error, "Sync event %s for %d failed", event, id)
    }
    analytics.AnalyticsTracker().track(arrayOf(tracking.AnalyticsDestination.PRODUCT)) {
        it.setName(event)
        it.addParam("id", id.toString())
        // Falls back to the exception's simple class name when it has no message, so the error
        // parameter always has a value.
        if (error != null) it.addParam("error", error.message ?: error.javaClass.simpleName)
    }
}

fun updateSystemBars(
    controller: WindowInsetsControllerCompat,
    block: (WindowInsetsControllerCompat) -> Unit
) {
    // Set on every call, before block runs, so the block's own changes are made with bars that
    // show transiently on swipe already in place.
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    block(controller)
}
