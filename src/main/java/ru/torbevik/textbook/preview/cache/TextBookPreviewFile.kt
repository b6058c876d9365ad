/*
 * Builds a book's preview file in the books cache directory through CreateBookFile with "b" as the
 * last argument; PreviewDirectoryCheck deletes this file's parent directory recursively.
 */
package ru.torbevik.textbook.preview.cache

import java.io.File
import ru.torbevik.textbook.files.CreateBookFile

class TextBookPreviewFile(
    private val createBookFile: CreateBookFile,
    private val getTextBookPreviewsDirectory: BooksDirectory,
) {
    private val subdirectory = "b"

    fun getPreviewFile(bookId: String): File = createBookFile.createBookFile(
        getTextBookPreviewsDirectory.getDirectory(), bookId, subdirectory
    )
}
