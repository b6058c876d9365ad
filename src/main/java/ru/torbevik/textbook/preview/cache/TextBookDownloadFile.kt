/*
 * Builds a book's download file in the books cache directory through CreateBookFile with
 * "download" as the last argument; each call resolves that directory again, creating it if absent.
 */
package ru.torbevik.textbook.preview.cache

import java.io.File
import ru.torbevik.textbook.files.CreateBookFile

class TextBookDownloadFile(
    private val createBookFile: CreateBookFile,
    private val getTextBookPreviewsDirectory: BooksDirectory,
) {

    fun getDownloadFile(bookId: String): File = createBookFile.createBookFile(
        getTextBookPreviewsDirectory.getDirectory(), bookId, "download"
    )
}
