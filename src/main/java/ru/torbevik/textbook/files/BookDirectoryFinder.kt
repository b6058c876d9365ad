/*
 * Returns the subdirectories of a root that directly contain a book file, or an empty list when
 * the root can't be listed.
 */
package ru.torbevik.textbook.files

import java.io.File

/**
 * Finds book directories for [DownloadedTextBooksFinder].
 */
class BookDirectoryFinder {

    private fun hasBookFile(file: File): Boolean {
        // The whole name must match, and the unescaped dot admits any character, so both "42.b"
        // and "42xb" count.
        return file.isFile && file.name.matches("[0-9]+.b".toRegex())
    }

    fun findBookDirectories(file: File): List<File> {
        return file.listFiles()
            ?.mapNotNull { firstLevel ->
                firstLevel?.listFiles()?.takeIf { secondLevel ->
                    secondLevel.any(::hasBookFile)
                }?.let {
                    return@mapNotNull firstLevel
                }
                null
            }
            ?: listOf()
    }
}
