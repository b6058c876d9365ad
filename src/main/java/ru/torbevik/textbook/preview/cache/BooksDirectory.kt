/*
 * Resolves the books folder under the app cache directory, creating it when missing.
 */
package ru.torbevik.textbook.preview.cache

import android.content.Context
import java.io.File

class BooksDirectory(
    private val context: Context,
) {
    private fun ensureDirectory(parent: File, name: String): File {
        val directory = File(parent, name)
        // The mkdirs result is ignored, so the File comes back even if creation failed.
        directory.mkdirs()
        return directory
    }

    fun getDirectory(): File = ensureDirectory(context.cacheDir, "books")
}
