package ru.torbevik.data

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.textbook.files.TextBookFileLocator

/**
 * gateway for interaction with user books files
 */
class BooksFilesStorage(private val getTextBookFile: TextBookFileLocator) {

    /**
     * Removes book storage directory with all files in them
     */
    suspend fun removeAllBookFiles(bookId: Long): Boolean = withContext(Dispatchers.IO) {
        val bookFile = getTextBookFile.getTextBookFile(bookId.toString())
        // Deletes the whole parent directory of the book's text file, so every file stored beside
        // it goes too; false when any deletion fails.
        File(bookFile.parent).deleteRecursively()
    }
}
