/*
 * Supplies the "books" folder under the app's internal files directory, calling mkdirs on each
 * request so it exists.
 */
package ru.torbevik.textbook.files

import android.content.Context
import java.io.File

class InternalTextBooksDirectory(
    private val context: Context
) {

    private fun createDirectory(parentDirectory: File, name: String) =
        File(parentDirectory, name).apply(File::mkdirs)

    fun getDirectory(): File = context.filesDir.let { parentDirectory ->
        createDirectory(parentDirectory, "books")
    }
}
