/*
 * Base class for books in the reader. Subclasses map part ids to page urls and back, report the
 * language and keep the current table-of-contents entry, while the base holds only the book id.
 */
package ru.torbevik.feature.reader.epub.legacy.book

import ru.torbevik.epub.ContentNotFoundException
import ru.torbevik.webreader.book.TocEntry

/**
 * A book open in the reader: its parts are addressed by id (bookmarks, citations) and by the url
 * the page view loads.
 */
abstract class Book {

    /**
     * 0 until setBookId is called; the private setter leaves setBookId as the only way to change
     * it from outside.
     */
    var bookId: Long = 0
        private set

    fun setBookId(bookId: Long) {
        this.bookId = bookId
    }

    /**
     * Null when the book gives no language.
     */
    abstract fun getLanguage(): String?

    abstract fun getPartIdByUrl(url: String): String?

    /**
     * @throws ContentNotFoundException when the book has no part with this id
     */
    @Throws(ContentNotFoundException::class)
    abstract fun getPageUrlByPartId(partId: String): String

    abstract fun setCurrentTocEntry(entry: TocEntry)
}
