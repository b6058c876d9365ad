/*
 * Resolves a book's map file path, preferring an existing copy in external storage and otherwise
 * the internal path, which may not exist yet.
 */
package ru.torbevik.textbook.files

import java.io.File

class MapFileLocator(
    private val getTextBooksInternalDirectory: InternalTextBooksDirectory,
    private val getTextBooksExternalDirectory: ExternalTextBooksDirectory,
    private val createBookFile: CreateBookFile
) {

    private val extension = "map"

    /**
     * Both branches go through createBookFile, so the bookId folder is created even when external
     * storage is only being checked.
     */
    fun getMapFile(bookId: String): File {
        // try external directory
        getTextBooksExternalDirectory.getDirectory()?.let { externalDirectory ->
            val externalTextBook = createBookFile.createBookFile(externalDirectory, bookId, extension)
            if (externalTextBook.exists()) return externalTextBook
        }
        // choose internal directory as fallback
        return createBookFile.createBookFile(getTextBooksInternalDirectory.getDirectory(), bookId, extension)
    }
}
