/*
 * Holds one loaded book together with its citations and bookmarks, which are filled by fill and
 * then edited in place through the add, delete and update methods. isEmpty reports true until fill
 * has set the book; getInfo, getInfoId and getResourceUri need the book, so call them only
 * afterwards.
 */
package ru.torbevik.webreader.data;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.net.model.Annotation;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.Bookmark;

public class BookData {

    private Book book;

    private List<Annotation> citations = new ArrayList<>();

    private List<Bookmark> bookmarks = new ArrayList<>();

    public void addBookmark(Bookmark bookmark) {
        bookmarks.add(bookmark);
    }

    public void addCitation(Annotation citation) {
        citations.add(citation);
    }

    public void clear() {
        bookmarks.clear();
        citations.clear();
    }

    public void deleteBookmark(Bookmark bookmark) {
        bookmarks.remove(bookmark);
    }

    public void deleteCitation(Annotation citation) {
        citations.remove(citation);
    }

    public void deleteCitations(List<Annotation> citations) {
        this.citations.removeAll(citations);
    }

    /**
     * The given lists are stored as they are, not copied, so later adds and deletes change the
     * caller's lists too.
     */
    public BookData fill(
            Book book, IntSize cover,
            List<Annotation> citations, List<Bookmark> bookmarks
    ) {
        this.book = book;
        Cover.from(book.bookInfo, cover.getWidth(), cover.getHeight());

        this.citations = citations;
        this.bookmarks = bookmarks;
        return this;
    }

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public List<Annotation> getCitations() {
        return citations;
    }

    public BookInfo getInfo() {
        return book.bookInfo;
    }

    public long getInfoId() {
        return book.bookInfo.id;
    }

    public String getResourceUri() {
        return BookInfo.getResourceUri(book.bookInfo.id);
    }

    public boolean isEmpty() {
        return book == null;
    }

    /**
     * The old entry is found through Annotation.equals and replaced at the same index; if no entry
     * is equal, nothing changes.
     */
    public void updateCitation(Annotation citation) {
        final List<Annotation> annotations = getCitations();
        final int index = annotations.indexOf(citation);
        if (index >= 0) {
            annotations.set(index, citation);
        }
    }

}
