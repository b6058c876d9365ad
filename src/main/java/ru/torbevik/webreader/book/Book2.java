/*
 * Abstract reader book: open builds an EpubBook and parses its archive before returning it, so
 * callers only ever see a fully loaded book or a BookLoadException. The position field is a plain
 * value that EpubBook.openContent passes to its content stream provider.
 */
package ru.torbevik.webreader.book;

import java.util.List;

import kotlin.Lazy;
import ru.torbevik.epub.ContentNotFoundException;
import ru.torbevik.textbook.encryption.EPubContentStreamProvider;
import ru.torbevik.textbook.encryption.ManifestItemResolver;
import ru.torbevik.webreader.exceptions.BookLoadException;

public abstract class Book2 {

    /**
     * Open a book
     */
    public static Book2 open(
            String bookPath,
            Lazy<EPubContentStreamProvider> contentLoader,
            Lazy<ManifestItemResolver> urlResolver
    ) throws BookLoadException {
        // The Lazy providers are handed over unevaluated; EpubBook calls getValue only when
        // content is opened or a URL is resolved.
        EpubBook book = new EpubBook(contentLoader, urlResolver);
        book.openArchive(bookPath);

        return book;
    }

    private long position;

    public abstract String getTitle();

    public abstract TocEntry getCurrentChapter();

    public abstract void setCurrentChapter(TocEntry next);

    public abstract String getLanguage();

    public abstract String readContent(String path) throws ContentNotFoundException;

    public abstract String getIdForPath(String path);

    public abstract List<TocEntry> getToc();

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
