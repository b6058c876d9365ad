/*
 * Opens an EPUB book and sets where reading starts, then keeps the reading position saved. The
 * setters run first, then loadBook builds the book on the IO scheduler and, back on the main
 * thread, hands it to the view and picks a start position. An alignment bookmark is used once if
 * present; otherwise the action from the bookmarks manager opens a bookmark, opens nothing or asks
 * the view to resolve a conflict. savePosition turns the gateway's current position into a local
 * auto bookmark. Every Rx subscription is added to one CompositeDisposable that detachView clears,
 * and detachView also undoes the event-bus registration that start makes.
 */
package reader

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark2.BookmarkAction
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.feature.book.text.bookmark.auto.TextAutoBookmarkLocalGateway
import ru.torbevik.feature.reader.epub.legacy.book.EPubBook
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.torbevik.mvp.EventBusPresenter
import ru.torbevik.webreader.holders.SectionHolder
import ru.torbevik.net.model.BookInfo
import ru.torbevik.textbook.encryption.EPubContentStreamProvider
import ru.torbevik.textbook.encryption.ManifestItemResolver
import ru.torbevik.webreader.CurrentReadingPositionGateway
import ru.torbevik.webreader.ReaderAnnotationManager
import ru.torbevik.webreader.book.Book2
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.book.TocEntry
import ru.torbevik.webreader.data.Footnote
import ru.torbevik.webreader.data.FootnoteParsed
import timber.log.Timber

/**
 * Opens the book off the main thread, then puts the reader at its auto bookmark (or lets the user
 * choose when the local and the remote one differ) and keeps the auto bookmark current.
 */
class WebReaderPresenter(
    private val contentProvider: Lazy<EPubContentStreamProvider>,
    private val manifestResolver: Lazy<ManifestItemResolver>,
    private val bookmarks: AutoBookmarksManager<XpathBookmark>,
    private val localBookmarks: TextAutoBookmarkLocalGateway,
    private val positions: CurrentReadingPositionGateway
) : EventBusPresenter<WebReaderView>() {

    /**
     * Holds the subscriptions from loadBook, openStartPosition, openFootnote and savePosition, so
     * clearing it in detachView stops their callbacks from reaching a detached view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays -1 until setBookId runs, and it is read in loadBook's callbacks and in savePosition,
     * so the setters must run before loadBook.
     */
    private var bookId = -1L
    private var bookType: BookType? = null
    /**
     * Used up once: openStartPosition sets it back to null, so a later load falls back to the auto
     * bookmark.
     */
    private var alignmentBookmark: AlignmentTextBookmark? = null
    private var book: EPubBook? = null
    private var autoBookmark: XpathBookmark? = null
    private var currentToc: TocEntry? = null
    private var started = false

    fun setBookId(bookId: Long) {
        this.bookId = bookId
    }

    fun setBookType(bookType: BookType?) {
        this.bookType = bookType
    }

    fun setAlignmentBookmark(bookmark: AlignmentTextBookmark?) {
        alignmentBookmark = bookmark
    }

    fun start() {
        started = true
        // onReaderOpenTocEvent gets SectionHolder events only after this registration, and
        // detachView removes it.
        registerEventBus()
    }

    /** A chapter picked in the contents (ChapterPresenter posts it) opens in the reader. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderOpenTocEvent(holder: SectionHolder) {
        getView()?.openTocEntry(holder.section)
    }

    fun loadBook(path: String?) {
        disposables.add(
            Single.fromCallable {
                // Any exception here, including a failed cast of the opened book, reaches the
                // error callback and ends in showBookOpenError.
                EPubBook(Book2.open(path, contentProvider, manifestResolver) as EpubBook)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    book = loaded
                    getView()?.onBookLoaded(loaded)
                    // Runs only after book is stored and the view has been given the loaded book.
                    openStartPosition()
                }, { error ->
                    Timber.e(Exception("Error opening book $bookId at $path", error))
                    getView()?.showBookOpenError()
                })
        )
    }

    /**
     * A position from the audiobook wins; otherwise the auto bookmark decides.
     */
    private fun openStartPosition() {
        val alignment = alignmentBookmark
        if (alignment != null) {
            alignmentBookmark = null
            // The offset is always 0 here, and the second argument is always true, unlike
            // savePosition.
            getView()?.openAutoBookmark(
                XpathBookmark.create(bookId, true, alignment.xpath, alignment.part, BookInfo.getResourceUri(bookId), 0L)
            )
            return
        }
        disposables.add(
            bookmarks.getBookmarkRx(bookId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ action -> applyBookmarkAction(action) }, { error ->
                    Timber.e(Exception("Error getting auto bookmark of book $bookId", error))
                    // On failure the view is still opened with null, as if no bookmark existed.
                    getView()?.openAutoBookmark(null)
                })
        )
    }

    private fun applyBookmarkAction(action: BookmarkAction) {
        // With no view attached, the action is dropped and nothing retries it.
        val view = getView() ?: return
        when (action) {
            is BookmarkAction.None -> view.openAutoBookmark(null)
            is BookmarkAction.Open -> view.openAutoBookmark(action.bookmark as XpathBookmark)
            is BookmarkAction.Choose ->
                view.showAutoBookmarkConflict(action.preferred as XpathBookmark, action.secondary as XpathBookmark)
            is BookmarkAction.ChooseAlign ->
                view.showAutoBookmarkSyncError(action.align as XpathBookmark, action.secondary as XpathBookmark?)
        }
    }

    /**
     * The bookmark chosen to read from; none opens the start of the book.
     */
    fun setAutoBookmark(bookmark: XpathBookmark?) {
        autoBookmark = bookmark
        getView()?.openAutoBookmark(bookmark)
    }

    fun onTocEntryChanged(entry: TocEntry) {
        currentToc = entry
    }

    /**
     * Reads the footnote's text out of the book (the element its link's anchor names) and shows it.
     */
    fun openFootnote(footnote: Footnote) {
        // Until loadBook succeeds, book is null and the footnote request is ignored.
        val epub = book?.epub ?: return
        disposables.add(
            Single.fromCallable { ReaderAnnotationManager.footnoteText(epub.readContent(footnote.href.substringBefore('#')), footnote.href.substringAfter('#', "")) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ text ->
                    getView()?.showFootnote(footnote.href, FootnoteParsed(footnote.href, text))
                }, { error -> Timber.e(Exception("Error reading footnote ${footnote.href}", error)) })
        )
    }

    /**
     * Stores the reading position as the book's local auto bookmark.
     */
    fun savePosition() {
        // Nothing is stored when the gateway has no current position.
        val position = positions.get() ?: return
        // Made as the reading session makes the entity it stores for the position.
        val bookmark = XpathBookmark.create(
            bookId, bookType == BookType.PREVIEW, position.nodePath, position.bookPart, BookInfo.getResourceUri(bookId),
            position.nodeCharsOffset.toLong()
        )
        // Updated in memory before the save finishes, and a failed save is only logged.
        autoBookmark = bookmark
        disposables.add(
            localBookmarks.saveBookmarkRx(bookmark)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error -> Timber.e(Exception("Error saving position of book $bookId", error)) })
        )
    }

    fun onFinishing() {
        started = false
    }

    fun onRecreate() {
    }

    override fun detachView() {
        // clear, unlike dispose, leaves the composite usable, so loadBook still works after the
        // view attaches again.
        disposables.clear()
        unregisterEventBus()
    }
}
