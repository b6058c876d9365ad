/*
 * Adapts an opened EPUB (EpubBook) to the reader's Book type: it maps between spine paths and part
 * ids, and it passes the language and the current table-of-contents entry through to the EPUB.
 */
package ru.torbevik.feature.reader.epub.legacy.book

import ru.torbevik.epub.ContentNotFoundException
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.book.TocEntry

/**
 * An EPUB book: the opened archive with its manifest and spine.
 */
class EPubBook(val epub: EpubBook) : Book() {

    override fun getLanguage(): String? = epub.language

    /**
     * The url may carry an anchor after '#', which is not part of the path.
     */
    override fun getPartIdByUrl(url: String): String? = epub.getIdForPath(url.substringBefore('#'))

    /**
     * Walks the spine paths in order and returns the first one whose id is partId, so when several
     * paths share an id the earliest wins. When no path matches, it throws
     * ContentNotFoundException.
     */
    override fun getPageUrlByPartId(partId: String): String =
        epub.spinePaths.firstOrNull { epub.getIdForPath(it) == partId }
            ?: throw ContentNotFoundException("No part [$partId] in book $bookId")

    override fun setCurrentTocEntry(entry: TocEntry) {
        epub.currentChapter = entry
    }

    /** The first part of the spine, where the book starts. */
    fun getStartUrl(): String? = epub.spinePaths.firstOrNull()
}
