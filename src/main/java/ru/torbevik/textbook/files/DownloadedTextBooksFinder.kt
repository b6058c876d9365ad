/*
 * Finds downloaded text books by scanning the internal books directory, created if missing, for
 * subdirectories holding a book file.
 */
package ru.torbevik.textbook.files

import java.io.File

class DownloadedTextBooksFinder(
    private val getTextBooksInternalDirectory: InternalTextBooksDirectory,
    private val getChildDirectoriesWithBookFilesInside: BookDirectoryFinder
) {

    fun getAllDownloadedTextBooks(): List<File> =
        getChildDirectoriesWithBookFilesInside.findBookDirectories(
            getTextBooksInternalDirectory.getDirectory()
        )
}
