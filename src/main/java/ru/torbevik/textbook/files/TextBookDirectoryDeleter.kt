/*
 * Deletes the whole folder that contains a book's resolved .b file, whether external or internal.
 */
package ru.torbevik.textbook.files

import java.io.File

class TextBookDirectoryDeleter(
    private val getTextBookFile: TextBookFileLocator
) {

    fun deleteBookDirectory(bookId: String): Boolean =
        File(getTextBookFile.getTextBookFile(bookId).parent).deleteRecursively()
}
