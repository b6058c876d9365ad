/*
 * The contract between WebReaderPresenter and the reader screen. The presenter calls these methods
 * to show the loaded book, open positions, bookmarks and annotations, and raise dialogs such as
 * the open error, the paywall and the auto-bookmark choices.
 */
package reader

import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.feature.reader.epub.legacy.book.Book
import ru.torbevik.feature.reader.epub.legacy.content.BookView
import ru.torbevik.mvp.MvpView
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.Bookmark
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.webreader.book.TocEntry
import ru.torbevik.webreader.data.FootnoteParsed
import ru.torbevik.webreader.data.SelectionInfo

/**
 * The reader screen as its presenter sees it.
 */
interface WebReaderView : MvpView {

    val bookView: BookView

    fun onBookLoaded(result: Book)

    /**
     * null means there is no saved position to open. The presenter passes null for
     * BookmarkAction.None and when the bookmark lookup fails.
     */
    fun openAutoBookmark(bookmark: XpathBookmark?)

    fun showBookOpenError()

    fun openCitation(citation: Annotation)

    fun openBookmark(bookmark: Bookmark)

    fun openTocEntry(toc: TocEntry)

    fun showPosition(xpath: String, offset: Long)

    fun showSelection(selection: SelectionInfo)

    fun showNote(note: Annotation)

    fun editNote(note: Annotation)

    fun showPaywall(offerSourceType: OfferSourceType)

    fun showFootnote(url: String, footnote: FootnoteParsed)

    fun share(text: CharSequence)

    /**
     * The presenter passes the manager's preferred bookmark as remote and its secondary bookmark
     * as local.
     */
    fun showAutoBookmarkConflict(remote: XpathBookmark, local: XpathBookmark?)

    /**
     * local may be null, matching the optional secondary of ChooseAlign.
     */
    fun showAutoBookmarkSyncError(align: XpathBookmark, local: XpathBookmark?)
}
