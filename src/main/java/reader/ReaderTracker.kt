/*
 * Logs each stage of opening one book with the milliseconds since the latest onBookOpening call,
 * plus the first-launch flag. Stages logged before onBookOpening show 0 ms.
 */
package reader

import android.os.SystemClock
import timber.log.Timber

/**
 * Logs the stages of opening a book (opening, loaded, content shown, indexing) with the time each
 * took since the book started opening.
 */
class ReaderTracker(private val bookId: Long) {

    private var firstLaunch = false
    private var openingStartedAt = 0L

    /**
     * The flag is read on every log call, so it must be set before onBookOpening to appear on all
     * stages.
     */
    fun setFirstLaunch(firstLaunch: Boolean) {
        this.firstLaunch = firstLaunch
    }

    fun onBookOpening() {
        openingStartedAt = SystemClock.elapsedRealtime()
        log("book opening")
    }

    fun onBookLoaded() = log("book loaded")

    fun onLoadStarted() = log("content load started")

    fun onLoadFinished() = log("content load finished")

    fun onPagesCounted() = log("pages counted")

    fun onIndexingStarted() = log("indexing started")

    fun onIndexingFinished() = log("indexing finished")

    private fun log(stage: String) {
        // openingStartedAt stays 0 until onBookOpening, which is what this check relies on. For
        // example, opening at 10,000 ms and loading at 10,350 ms logs 350 ms.
        val elapsed = if (openingStartedAt == 0L) 0L else SystemClock.elapsedRealtime() - openingStartedAt
        Timber.i("Reader book %d (first launch %b): %s after %d ms", bookId, firstLaunch, stage, elapsed)
    }
}
