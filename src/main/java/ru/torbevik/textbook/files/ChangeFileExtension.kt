/*
 * Renames a file in place to the same base name with a new extension and returns the new path.
 */
package ru.torbevik.textbook.files

import java.io.File

class ChangeFileExtension {

    fun changeExtension(file: File, newExtension: String): File {
        if (file.isDirectory) {
            throw IllegalArgumentException("Can't change extension for directory")
        }
        // nameWithoutExtension drops only the last suffix, so "7.download" with "b" becomes "7.b".
        val fileWithNewExtension = File(
            file.parentFile.absolutePath,
            "${file.nameWithoutExtension}.$newExtension"
        )
        file.renameTo(fileWithNewExtension)
        return fileWithNewExtension
    }
}
