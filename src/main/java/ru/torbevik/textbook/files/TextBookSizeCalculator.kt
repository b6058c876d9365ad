/*
 * Sums file sizes recursively across all text book directories and reports the total in whole
 * megabytes.
 */
package ru.torbevik.textbook.files

import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TextBookSizeCalculator(
    private val getDirectoriesWithTextBooks: TextBookDirectories
) {

    private fun calculateTotalSize(): Long {
        return getDirectoriesWithTextBooks.getDirectories().map { directory ->
            calculateSize(directory)
        }?.sum() ?: 0L
    }

    private fun calculateSize(file: File?): Long {
        // A null or unlistable directory counts as 0, and subdirectories are summed recursively.
        return file?.listFiles()?.map { currentFile ->
            if (currentFile.isFile) {
                currentFile.length()
            } else {
                calculateSize(currentFile)
            }
        }?.sum() ?: 0L
    }

    suspend fun getSizeInMegabytes(): Double = suspendCoroutine { continuation ->
        continuation.resume((calculateTotalSize() / (1024 * 1024)).toDouble())
    }
}
