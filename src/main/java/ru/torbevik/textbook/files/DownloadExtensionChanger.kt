/*
 * Renames a file to the "download" extension through ChangeFileExtension and returns the new path.
 */
package ru.torbevik.textbook.files

import java.io.File

class DownloadExtensionChanger(
    private val changeFileExtension: ChangeFileExtension
) {

    fun changeToDownloadExtension(file: File): File {
        return changeFileExtension.changeExtension(file, "download")
    }
}
