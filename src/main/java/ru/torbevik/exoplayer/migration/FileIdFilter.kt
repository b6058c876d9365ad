package ru.torbevik.exoplayer.migration

import java.io.File
import java.io.FilenameFilter

internal class FileIdFilter(private val fileId: String) : FilenameFilter {
    /**
     * Matches when the text before the first underscore contains the id, so id 12 also matches
     * "123_x".
     */
    override fun accept(directory: File, fileName: String): Boolean =
        fileName.split("_").first().contains(fileId)
}
