/*
 * Declares the contract between a book page view and the reader screen. The screen drives the view
 * through load, open, page-turn and setting calls, and the view answers through the Listener given
 * at construction, which subclasses reach as the protected listener. WebBookView is the
 * implementation shown here; it stores each setting so that a rebuilt view gets it again.
 */
package ru.torbevik.feature.reader.epub.legacy.content

import android.content.Context
import android.widget.FrameLayout
import indexing.IndexingState
import ru.torbevik.feature.reader.epub.legacy.themes.Theme
import ru.torbevik.webreader.book.TocEntry
import ru.torbevik.webreader.content.ReadingDirection

/**
 * The view that shows the book's pages and reports what the reader does in it to the [Listener].
 */
abstract class BookView(context: Context, protected val listener: Listener) : FrameLayout(context) {

    /**
     * Callbacks from the view to the screen. WebBookView sends onLoadStarted when it begins
     * building a part, then onIndexingProgress, onPagesCounted and onLoadFinished, in that order,
     * once the part is laid out.
     */
    interface Listener {
        fun onAlignmentAvailabilityChanged(syncEnabled: Boolean, position: Int)
        fun onExternalLinkClicked(url: String)
        fun onFootnoteLinkClicked(url: String)
        fun onBookEndReached()
        fun onIndexingProgress(state: IndexingState)
        fun onPagesCounted()
        fun onLoadFinished()
        fun onLoadStarted()
        fun onTap(x: Float, y: Float)
        fun onScrolled()
        fun onSelectionChanged()
        fun onTocEntryChanged(tocEntry: TocEntry?)
        fun onReadingPosition(bookPartUrl: String, nodePath: String, offset: Int, textPreview: String)
        /**
         * pageIndex and pageCount count pages within one book part, not within the whole book.
         */
        fun onPartProgress(bookPartUrl: String, pageIndex: Int, pageCount: Int)
    }

    /** The reading position that is stored for the book. */
    abstract val position: Int

    /** The page shown, counted from 0. */
    abstract val page: Int

    abstract val pageCount: Int

    abstract fun load()

    abstract fun pause()

    abstract fun destroy()

    abstract fun openStart()

    abstract fun openUrl(url: String)

    abstract fun openPosition(url: String, xpath: String, offset: Long)

    abstract fun showPosition(xpath: String, offset: Long)

    abstract fun setProgress(progress: Int, animated: Boolean)

    abstract fun turnPage(direction: Int)

    abstract fun setTheme(theme: Theme)

    abstract fun setNonContentBackgroundColor(color: Int)

    abstract fun setFont(fontPath: String)

    abstract fun setTextSize(percent: Int)

    abstract fun setIsHyphenationEnabled(enabled: Boolean)

    abstract fun setLineSpacing(spacing: Float)

    abstract fun setTextAlign(align: String)

    abstract fun setMargin(margin: Int)

    abstract fun setPagesLayout(layout: ReadingDirection)

    abstract fun setIsTwoColumn(twoColumn: Boolean)
}
