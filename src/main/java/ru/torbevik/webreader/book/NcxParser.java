/*
 * Adds nothing to NavParser and only passes the stream on, so an NCX and an EPUB 3 nav document
 * are read the same way.
 */
package ru.torbevik.webreader.book;

import java.io.InputStream;

/**
 * Reads the book's navigation file for EpubBook.loadNcxToc. It is handed the manifest's "nav"
 * item, so it reads both kinds of navigation file the way NavParser does.
 */
public class NcxParser extends NavParser {

    public NcxParser(InputStream stream) {
        super(stream);
    }
}
