/*
 * create builds a ReaderWebView for the book's epub from the page listener, language, reading
 * direction, settings and lifecycle owner, then wraps it in an HtmlContentView. Each call yields a
 * new pair, and the factory keeps no reference to either view.
 */
package reader

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import ru.torbevik.feature.reader.epub.legacy.book.EPubBook
import ru.torbevik.feature.reader.epub.legacy.content.HtmlContentView
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.content.PageView
import ru.torbevik.webreader.content.ReaderWebView
import ru.torbevik.webreader.content.ReadingDirection

/**
 * Makes the view that renders one part of the book.
 */
class ContentFactory {

    fun create(
        context: Context,
        book: EPubBook,
        language: String,
        listener: PageView.PageListener,
        pagesLayout: ReadingDirection,
        settings: ReaderSettings,
        owner: LifecycleOwner
    ): HtmlContentView {
        val webView = ReaderWebView(context, listener, language, book.epub, pagesLayout, settings, owner)
        return HtmlContentView(context, webView)
    }
}
