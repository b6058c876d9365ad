/*
 * Counts downloaded text books as the number of book directories found.
 */
package ru.torbevik.textbook.files

class DownloadedTextBookCounter(
    private val getAllDownloadedTextBooks: DownloadedTextBooksFinder
) {

    fun count(): Int {
        return getAllDownloadedTextBooks.getAllDownloadedTextBooks().size
    }
}
