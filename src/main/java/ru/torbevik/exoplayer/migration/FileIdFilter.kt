package ru.torbevik.exoplayer.migration

import java.io.File
import java.io.FilenameFilter

internal class FileIdFilter(private val fileId: String) : FilenameFilter {
    /**
     * Migrated files are named bookId_fileId (see AudioFileMigration): matches when the text after
     * the underscore equals the id, so id 12 does not match "5_123".
     */
    override fun accept(directory: File, fileName: String): Boolean =
        fileName.split("_").last() == fileId
}
