package ru.torbevik.textbook.files

import java.io.File

/**
 * If external storage has file — returns path to it
 * Otherwise — returns path to it at internal storage
 */
class TextBookFileLocator(
    private val getTextBooksExternalDirectory: ExternalTextBooksDirectory,
    private val getTextBooksInternalDirectory: InternalTextBooksDirectory,
    private val createBookFile: CreateBookFile
) {

    private val extension = "b"

    /**
     * Prefers an external .b only if it already exists; otherwise returns the internal path.
     */
    fun getTextBookFile(bookId: String): File {
        // try external directory
        getTextBooksExternalDirectory.getDirectory()?.let { externalDirectory ->
            val externalTextBook = createBookFile.createBookFile(externalDirectory, bookId, extension)
            if (externalTextBook.exists()) return externalTextBook
        }
        // choose internal directory as fallback
        return createBookFile.createBookFile(getTextBooksInternalDirectory.getDirectory(), bookId, extension)
    }
}
