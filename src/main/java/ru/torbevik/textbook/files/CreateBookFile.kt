/*
 * Builds the path directory/bookId/bookId.extension and creates its parent folders, but not the
 * file itself.
 */
package ru.torbevik.textbook.files

import java.io.File

class CreateBookFile {

    private fun makeParentDirectories(file: File) {
        file.parentFile.mkdirs()
    }

    fun createBookFile(directory: File, bookId: String, fileExtension: String) =
        File(File(directory, bookId), "$bookId.$fileExtension").also(::makeParentDirectories)
}
