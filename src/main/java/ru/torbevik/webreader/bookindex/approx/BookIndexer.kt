package ru.torbevik.webreader.bookindex.approx

import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.book.BookIndexStore
import ru.torbevik.webreader.book.EPubPageMap

/** Builds a page index for a book and reports the indexing progress to a listener. */
interface BookIndexer {
    /**
     * Resets any earlier run; progress is reported through the listener, and a null listener only
     * drops the reports.
     */
    fun start(
        readerPreferences: ReaderSettings,
        ePubPageMapCache: BookIndexStore,
        portrait: Boolean,
        listener: StateListener?
    )

    /**
     * Null until a run finishes successfully.
     */
    val index: EPubPageMap?

    fun stop()

    interface StateListener {
        fun onStateChanged(state: IndexState)
    }
}
