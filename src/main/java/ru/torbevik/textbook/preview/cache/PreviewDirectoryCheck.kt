package ru.torbevik.textbook.preview.cache

import java.io.File

class PreviewDirectoryCheck(
    private val getTextBookPreviewFile: TextBookPreviewFile,
) {
    // Removes the whole directory that holds the book's preview file
    fun ensureParentDirectory(bookId: String): Boolean {
        val previewFile = getTextBookPreviewFile.getPreviewFile(bookId)
        val previewDirectory = File(previewFile.parent)
        // Deletes the parent directory and everything under it, not only the preview file; returns
        // false if any entry could not be removed.
        return previewDirectory.deleteRecursively()
    }
}
