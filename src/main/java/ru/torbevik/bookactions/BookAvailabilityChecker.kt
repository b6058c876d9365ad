/*
 * Decides whether a book can be opened. Some availability flag must hold, and the book must also
 * carry at least one file.
 */
package ru.torbevik.bookactions

import ru.torbevik.net.model.Book

class BookAvailabilityChecker {
    fun isAccessible(book: Book): Boolean {
        val isAvailable = book.bookInfo.available()
        val bookAvailableForUserOnly: Boolean = book.isInLibrary && book.bookInfo.availableForUserOnly()
        val bookAvailableForReadingInRentNow: Boolean = book.isInLibrary && book.bookInfo.isAvailableForReadingInRentNow

        val availableForReading = isAvailable
                || bookAvailableForUserOnly
                || bookAvailableForReadingInRentNow
                || book.bookInfo.availableForUser()
                || book.bookInfo.isUploaded()
                || book.bookInfo.isAvailableForReadingInRentNow

        // Either file field is enough. If both are null or empty the result is false, so
        // available() being true with no files still returns false.
        val hasFiles = !book.bookInfo.bookfile.isNullOrEmpty() || !book.bookInfo.bookFiles.isNullOrEmpty()

        return availableForReading && hasFiles
    }
}
