/*
 * Holds what the reader needs to build a book's content. attach stores a lazily built content
 * factory and the reading-position session, setBook records the book id with its resource URI, and
 * createContent hands all its arguments unchanged to the factory. attach must run before
 * createContent, or checkNotNull throws an IllegalStateException with the "not attached" message.
 */
package reader

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import ru.torbevik.feature.reader.epub.legacy.book.EPubBook
import ru.torbevik.feature.reader.epub.legacy.content.HtmlContentView
import ru.torbevik.net.model.BookInfo
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.CurrentReadingPositionViewModel
import ru.torbevik.webreader.content.PageView
import ru.torbevik.webreader.content.ReadingDirection

/**
 * Puts the parts of the open book into the reader: makes their views through the content factory
 * and passes the reading position on to the reading session.
 */
class ContentPresenter {

    /**
     * The book the content belongs to, as the server names it.
     */
    data class BookData(val bookId: Long, val resourceUri: String)

    /**
     * Null until attach. It is read only through .value in createContent, so the factory is built
     * on the first createContent call, not at attach.
     */
    private var factory: Lazy<ContentFactory>? = null
    private var session: CurrentReadingPositionViewModel? = null

    /**
     * Starts as id 0 with an empty URI until setBook replaces it. Outside code can read it but
     * cannot assign it.
     */
    var bookData: BookData = BookData(0, "")
        private set

    fun attach(factory: Lazy<ContentFactory>, session: CurrentReadingPositionViewModel) {
        this.factory = factory
        this.session = session
    }

    fun setBook(bookId: Long) {
        // The URI is derived from the same id by BookInfo.getResourceUri, so the id and the URI
        // always belong together.
        bookData = BookData(bookId, BookInfo.getResourceUri(bookId))
    }

    fun createContent(
        context: Context,
        book: EPubBook,
        language: String,
        listener: PageView.PageListener,
        pagesLayout: ReadingDirection,
        settings: ReaderSettings,
        owner: LifecycleOwner
    ): HtmlContentView {
        val contentFactory = checkNotNull(factory) { "ContentPresenter is not attached" }.value
        return contentFactory.create(context, book, language, listener, pagesLayout, settings, owner)
    }
}
