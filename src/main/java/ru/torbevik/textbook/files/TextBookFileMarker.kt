/*
 * Marks a finished file as a book by renaming its extension to "b".
 */
package ru.torbevik.textbook.files

import java.io.File

class TextBookFileMarker(
    private val changeFileExtension: ChangeFileExtension
) {
    fun markAsBook(file: File) {
        changeFileExtension.changeExtension(file, "b")
    }
}
