/*
 * Gives the in-progress download path internal/books/bookId/bookId.download, creating its parent
 * folders but not the file.
 */
package ru.torbevik.textbook.files

import java.io.File

class TextBookDownloadFile(
    private val createBookFile: CreateBookFile,
    private val getTextBooksInternalDirectory: InternalTextBooksDirectory
) {

    fun getDownloadFile(bookId: String): File {
        return createBookFile.createBookFile(
            getTextBooksInternalDirectory.getDirectory(),
            bookId,
            fileExtension = "download"
        )
    }
}
