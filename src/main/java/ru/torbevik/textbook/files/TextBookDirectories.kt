/*
 * Lists the three roots that hold text book data: the preview cache, then the external books
 * directory, then the internal books directory.
 */
package ru.torbevik.textbook.files

import java.io.File
import ru.torbevik.textbook.preview.cache.BooksDirectory

class TextBookDirectories(
    private val getTextBookPreviewsDirectory: BooksDirectory,
    private val getTextBooksExternalDirectory: ExternalTextBooksDirectory,
    private val getDownloadedTextBooksInternalDirectory: InternalTextBooksDirectory
) {

    /**
     * Calling this creates the internal books directory as a side effect.
     */
    fun getDirectories(): List<File> {
        return listOf(
            getTextBookPreviewsDirectory.getDirectory(),
            getTextBooksExternalDirectory.getDirectory(),
            getDownloadedTextBooksInternalDirectory.getDirectory()
        )
    }
}
