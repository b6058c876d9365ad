/*
 * Shows the EPUB's pages, giving each spine part its own HtmlContentView, which load builds
 * through ContentPresenter. A new view replaces the old one whenever another part opens or the
 * same part is rebuilt. Navigation calls set currentUrl plus at most one pending intent: a node
 * path, a progress fraction or openAtEnd. The page view's onPageEnd callback then applies that
 * intent, clears it and reports the finished load. Settings are kept in fields and pushed both to
 * the live web view and, through applySettings, to every new one.
 */
package ru.torbevik.feature.reader.epub.legacy.content

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import indexing.IndexingState
import org.koin.androidx.scope.currentScope
import org.koin.core.parameter.parametersOf
import reader.AutoBookmarkTimeout
import reader.ContentPresenter
import reader.PageCounter
import ru.torbevik.data.lazy.ReaderPreferences
import ru.torbevik.feature.reader.epub.legacy.annotations.AnnotationController
import ru.torbevik.feature.reader.epub.legacy.book.EPubBook
import ru.torbevik.feature.reader.epub.legacy.themes.Theme
import ru.torbevik.webreader.ReadingStatisticViewModel
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.annotations.AnnotationBridge
import ru.torbevik.webreader.book.TocEntry
import ru.torbevik.webreader.content.PageView
import ru.torbevik.webreader.content.ReaderWebView
import ru.torbevik.webreader.content.ReadingDirection
import ru.torbevik.webreader.display.BookmarkRepository
import ru.torbevik.webreader.themes.Theme as WebTheme

/**
 * Shows the EPUB book one part at a time in a web view: page turns past the part's end open the
 * next part of the spine, and the end of the last part reports the end of the book.
 */
class WebBookView(
    context: Context,
    private val contentPresenter: ContentPresenter,
    private val bookmarkRepository: BookmarkRepository,
    private val preferences: ReaderPreferences,
    listener: Listener,
    private val book: EPubBook,
    private val bookId: Long,
    private val bookType: BookType?,
    private val language: String,
    private val lifecycleOwner: LifecycleOwner,
    private val pageCounter: PageCounter,
    private val autoBookmarkTimeout: AutoBookmarkTimeout,
    private val annotationController: AnnotationController
) : BookView(context, listener) {

    /** The view of the part shown now. */
    var contentView: HtmlContentView? = null
        private set

    /** The part shown, as the page view loads it. */
    var currentUrl: String? = book.getStartUrl()
        private set
    /**
     * Node path and offset to jump to once a newly built part finishes layout. It is set only when
     * openPosition has to rebuild the part, and it is cleared in onPageEnd.
     */
    private var pendingPosition: Pair<String, Long>? = null
    /**
     * Fraction of the part already read, captured in load when the same part is rebuilt so that
     * the new view returns to that place. A pendingPosition wins over it.
     */
    private var pendingProgress: Float? = null
    /**
     * The url the current view was built for. load compares it with currentUrl, anchor included,
     * to tell a rebuild of the same part from a move to another part.
     */
    private var loadedUrl: String? = null
    /**
     * Set when turning back past a part's first page, so that the previous part opens on its last
     * page instead of its first.
     */
    private var openAtEnd = false
    /**
     * Applied to every new view, unlike the nullable settings below, which are applied only once
     * they have been given.
     */
    private var pagesLayout = ReadingDirection.HORIZONTAL

    // Settings are kept so that each new part's web view gets them too.
    private var theme: Theme? = null
    private var fontPath: String? = null
    private var textSizePercent: Int? = null
    private var hyphenation: Boolean? = null
    private var lineSpacing: Float? = null
    private var textAlign: String? = null
    private var margin: Int? = null
    private var twoColumn: Boolean? = null

    init {
        // Called once at construction, so it comes before every createContent call that load
        // makes.
        contentPresenter.setBook(bookId)
    }

    override val position: Int
        get() = contentView?.webView?.page ?: 0

    override val page: Int
        get() = contentView?.webView?.page ?: 0

    /**
     * All three values are 0 while no part view exists, for example before the first load or after
     * destroy.
     */
    override val pageCount: Int
        get() = contentView?.webView?.pageCount ?: 0

    /**
     * Receives the page view's callbacks for whichever part is shown; load passes this same object
     * to every new part view.
     */
    private val pageListener = object : PageView.PageListener() {
        override fun onPageChanged(pageStarted: Boolean, offset: Int) {
            listener.onScrolled()
        }

        override fun onPageStart() {
        }

        // The page view reports a tap on the page (its script's touch end) with where it went down.
        override fun onTap(x: Int, y: Int) {
            listener.onTap(x.toFloat(), y.toFloat())
        }

        // Nothing is reported while no part is current. Example: on page 3 of a 12-page part, the
        // listener gets (url, 3, 12) and the page counter is set to 3 of 12. A null or empty node
        // path is dropped; a found path is sent with offset 0 and an empty preview.
        override fun onProgressChanged(progress: Float, page: Int, length: Int) {
            val url = currentUrl ?: return
            listener.onPartProgress(url, page, length)
            pageCounter.setPage(page)
            pageCounter.setPageCount(length)
            // The reading position is the page's element closest to the top, as the page finds it.
            contentView?.webView?.requestAlignmentXPath({ xPath ->
                if (!xPath.isNullOrEmpty()) listener.onReadingPosition(url, xPath, 0, "")
            }, "")
        }

        // The page view reports each scroll of the page here.
        override fun onScrolled() {
            listener.onScrolled()
        }

        // The part is laid out and its queued settings applied: the view is ready to be read.
        override fun onPageEnd() {
            val web = contentView?.webView
            // A saved node path wins over a saved progress. Both are cleared even when no view
            // exists, so a stale intent never carries over to a later part.
            pendingPosition?.let { (xpath, offset) -> web?.jumpToXPath(xpath, offset) }
                ?: pendingProgress?.let { web?.scrollToProgress(it, false) }
            pendingPosition = null
            pendingProgress = null
            // Example: in a 7-page part this scrolls to index 6, the last page.
            if (openAtEnd && web != null) {
                web.scrollToPage(web.pageCount - 1, false, true)
            }
            openAtEnd = false
            // The same fixed state is sent on every finished part load, followed by the page-count
            // and load-finished callbacks.
            listener.onIndexingProgress(IndexingState(1, 1, 2, true))
            listener.onPagesCounted()
            listener.onLoadFinished()
        }

        override fun onSelectionChanged(entry: TocEntry?) {
            listener.onTocEntryChanged(entry)
        }

        override fun onTextSelected(text: String, left: Int, top: Int, right: Int, bottom: Int) {
            listener.onSelectionChanged()
        }

        // Only the http, https and mailto schemes go to the external handler. Anything else counts
        // as a footnote, including a relative link such as notes.xhtml#n1, whose parsed scheme is
        // null.
        override fun onLinkClicked(url: String) {
            val scheme = Uri.parse(url).scheme
            if (scheme == "http" || scheme == "https" || scheme == "mailto") {
                listener.onExternalLinkClicked(url)
            } else {
                listener.onFootnoteLinkClicked(url)
            }
        }

        override fun onImageClicked(url: String) {
        }

        override fun onWordSelected(url: String) {
        }

        override fun onReadingPositionUpdated(filePath: String, text: String, offset: Int, chapterTitle: String) {
        }

        // Every report fetches a ReadingStatisticViewModel from the lifecycle owner's Koin scope,
        // with bookId and bookType as parameters.
        override fun onReadingStatisticUpdated(id: String, rangeOffsetStart: Int, rangeOffsetEnd: Int) {
            // The page's script reports the range of the part read (ReaderWebView.updateReadingStatistic).
            lifecycleOwner.currentScope.get<ReadingStatisticViewModel> { parametersOf(bookId, bookType) }.processNewReadingStatistic(id, rangeOffsetStart, rangeOffsetEnd)
        }
    }

    /**
     * (Re)builds the view of the current part with the settings given so far. A rebuild of the
     * same part (after a layout setting changed) comes back to the same place in it.
     */
    override fun load() {
        // Setting changes may ask for a rebuild from a background scheduler; views are made on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // post queues the same call to run on the main thread, and this call returns at once.
            post { load() }
            return
        }
        // An empty spine leaves currentUrl null; then nothing is built and onLoadStarted is not
        // sent.
        val url = currentUrl ?: return
        listener.onLoadStarted()
        contentView?.let {
            // Progress is kept only when the same url is rebuilt with no other intent pending, for
            // example after a layout setting change mid-part. The new view then scrolls back to
            // that fraction in onPageEnd.
            if (loadedUrl == url && pendingPosition == null && !openAtEnd) {
                pendingProgress = it.webView.readingProgress
            }
            // The old view is detached and its web view destroyed before the new one is made, so
            // only one part view exists at a time.
            removeView(it)
            it.webView.destroy()
        }
        val content = contentPresenter.createContent(
            context, book, language, pageListener, pagesLayout, preferences, lifecycleOwner
        )
        contentView = content
        // Recorded at build time so that the next load can recognise a rebuild of this same part.
        loadedUrl = url
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Rendition settings are looked up by path alone, so an anchor in currentUrl does not
        // change them.
        content.webView.setRendition(book.epub.getRenditionSettings(url.substringBefore('#')))
        // Each rebuild gives the annotation controller a bridge to the new web view.
        annotationController.setBridge(PageAnnotationBridge(content.webView))
        // Settings reach the view before loadUrl, so the part is loaded with them already given.
        applySettings()
        content.webView.loadUrl(url)
    }

    /**
     * Pushes every setting given so far, plus the page layout, to the current web view. It does
     * nothing when no view exists.
     */
    private fun applySettings() {
        val web = contentView?.webView ?: return
        theme?.let { web.setTheme(it.toWebTheme()) }
        fontPath?.let { web.setFont(it) }
        textSizePercent?.let { web.setTextSize(it) }
        hyphenation?.let { web.setIsHyphenationEnabled(it) }
        lineSpacing?.let { web.setLineSpacing(it) }
        textAlign?.let { web.setTextAlign(it) }
        margin?.let { web.setMargin(it) }
        twoColumn?.let { web.setIsTwoColumn(it) }
        web.setPagesLayout(pagesLayout)
    }

    override fun pause() {
        contentView?.webView?.onPause()
    }

    override fun destroy() {
        // currentUrl and loadedUrl are left as they are, so a later load rebuilds the same part.
        // That load does not restore progress, because no view is left to read it from.
        contentView?.webView?.destroy()
        removeAllViews()
        contentView = null
    }

    override fun openStart() {
        // Does nothing when the spine is empty.
        book.getStartUrl()?.let { openUrl(it) }
    }

    override fun openUrl(url: String) {
        val path = url.substringBefore('#')
        // Anchors are ignored in the comparison, so a jump within the part shown reuses its view.
        // Example: with ch3.xhtml shown, ch3.xhtml#n5 is loaded into the same view and currentUrl
        // stays ch3.xhtml.
        if (path == currentUrl?.substringBefore('#') && contentView != null) {
            contentView?.webView?.loadUrl(url)
        } else {
            currentUrl = url
            load()
        }
    }

    override fun openPosition(url: String, xpath: String, offset: Long) {
        // Unlike openUrl, this compares the whole url, anchor included. On a match, the node path
        // is shown in the existing view without a rebuild.
        if (url == currentUrl && contentView != null) {
            showPosition(xpath, offset)
        } else {
            // Queued for onPageEnd, because the new part's view has not been built yet.
            pendingPosition = xpath to offset
            currentUrl = url
            load()
        }
    }

    override fun showPosition(xpath: String, offset: Long) {
        contentView?.webView?.jumpToXPath(xpath, offset)
    }

    /**
     * progress is the percent of the part read.
     */
    override fun setProgress(progress: Int, animated: Boolean) {
        // Example: 25 becomes 0.25.
        contentView?.webView?.scrollToProgress(progress / 100f, animated)
    }

    override fun turnPage(direction: Int) {
        val web = contentView?.webView ?: return
        // direction is added to the page index, and a target outside the part moves to a
        // neighbouring spine part. Example: on page 9 of a 10-page part, +1 gives 10, which is
        // outside 0 until 10, so the next part opens.
        val target = web.page + direction
        when {
            target in 0 until web.pageCount -> web.scrollToPage(target, true, true)
            direction > 0 -> {
                val next = currentUrl?.let { book.epub.getNextPath(it.substringBefore('#')) }
                // Past the last page of the last part, the listener hears of the book's end and
                // nothing is opened.
                if (next == null) listener.onBookEndReached() else openUrl(next)
            }
            else -> {
                val previous = currentUrl?.let { book.epub.getPreviousPath(it.substringBefore('#')) }
                // Before the first page of the first part there is no previous path, so the turn
                // does nothing.
                if (previous != null) {
                    // Set before openUrl, because the load that openUrl triggers ends in
                    // onPageEnd, which reads and clears the flag.
                    openAtEnd = true
                    openUrl(previous)
                }
            }
        }
    }

    override fun setTheme(theme: Theme) {
        // Each setter stores its value for later part views and applies it to the current view, if
        // there is one.
        this.theme = theme
        contentView?.webView?.setTheme(theme.toWebTheme())
    }

    override fun setNonContentBackgroundColor(color: Int) {
        // Colours only this frame's own background; the value is neither stored nor passed to the
        // web view.
        setBackgroundColor(color)
    }

    override fun setFont(fontPath: String) {
        this.fontPath = fontPath
        contentView?.webView?.setFont(fontPath)
    }

    override fun setTextSize(percent: Int) {
        textSizePercent = percent
        contentView?.webView?.setTextSize(percent)
    }

    override fun setIsHyphenationEnabled(enabled: Boolean) {
        hyphenation = enabled
        contentView?.webView?.setIsHyphenationEnabled(enabled)
    }

    override fun setLineSpacing(spacing: Float) {
        lineSpacing = spacing
        contentView?.webView?.setLineSpacing(spacing)
    }

    override fun setTextAlign(align: String) {
        textAlign = align
        contentView?.webView?.setTextAlign(align)
    }

    override fun setMargin(margin: Int) {
        this.margin = margin
        contentView?.webView?.setMargin(margin)
    }

    override fun setPagesLayout(layout: ReadingDirection) {
        pagesLayout = layout
        contentView?.webView?.setPagesLayout(layout)
    }

    override fun setIsTwoColumn(twoColumn: Boolean) {
        this.twoColumn = twoColumn
        contentView?.webView?.setIsTwoColumn(twoColumn)
    }

    /** The annotation controller's commands, sent to the page script of the part shown. */
    private class PageAnnotationBridge(private val web: ReaderWebView) : AnnotationBridge() {
        /**
         * Every command runs as a script call on the one web view this bridge was built for.
         */
        private fun call(command: String) = web.executeJavascript("MyBookAnnotations.$command")
        /**
         * The range is encoded with Gson as a JSON string, which is also a valid script string
         * literal; numbers and booleans are written as they are. Example: a range containing a
         * double quote is sent with that quote escaped inside a quoted string.
         */
        override fun addAnnotation(id: Long, type: Int, range: String, isSelected: Boolean, alignment: Int) =
            call("addAnnotation($id, $type, ${Gson().toJson(range)}, $isSelected, $alignment)")
        override fun clearSelection() = call("clearSelection()")
        override fun deleteAnnotation(id: Long) = call("deleteAnnotation($id)")
        override fun getCrossAnnotations() = call("getCrossAnnotations()")
        override fun hideNoteMarkers() = call("hideNoteMarkers()")
        override fun requestUpdatedBounds(requestId: Int, annotationId: Long) = call("requestUpdatedBounds($requestId, $annotationId)")
        override fun showNoteMarkers() = call("showNoteMarkers()")
        override fun updateAnnotation(id: Long, type: Int, isSelected: Boolean) = call("updateAnnotation($id, $type, $isSelected)")
    }

    /**
     * Builds a new web theme with every field copied on each call; nothing is cached between
     * calls.
     */
    private fun Theme.toWebTheme(): WebTheme = WebTheme().also {
        it.id = id
        it.name = name
        it.backgroundColor = backgroundColor
        it.textColor = textColor
        it.linkColor = linkColor
        it.selectionBgColor = selectionBgColor
        it.selectionTextColor = selectionTextColor
        it.darkChrome = darkChrome
        it.builtin = builtin
    }
}
