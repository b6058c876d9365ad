/*
 * Defines lookups by book id for a book and its automatic bookmark, plus deletion of that
 * bookmark.
 */
package ru.torbevik.reader.settings.api;

import ru.torbevik.bookmark.model.XpathBookmark;
import ru.torbevik.net.model.Book;

public interface BookRepository {
    Book getBook(long bookId);

    XpathBookmark getAutoBookmark(long bookId);

    void deleteAutoBookmark(long bookId);
}
