/*
 * Calls BookAvailabilityChecker.isAccessible on books whose BookInfo each test fills in through a
 * lambda. It pairs the ways a book can be open to the user with having or lacking a file, and both
 * must hold for true.
 */
package ru.torbevik.bookactions

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo

/**
 * Whether the book card's read/listen button is enabled (BookAvailabilityChecker): the book must be
 * open to the user in some way AND have a file to open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookAvailabilityCheckerTest {

    private val checker = BookAvailabilityChecker()

    /**
     * configure runs with the new BookInfo as its receiver, so each case sets only the fields it
     * needs.
     */
    private fun book(configure: BookInfo.() -> Unit): Book = Book().apply {
        bookInfo = BookInfo().apply(configure)
    }

    @Test
    fun availableBookWithFileIsAccessible() {
        // There are three ways to be open here: available as the string "1", availableForUser as
        // the number 1, or isUploaded "true". A file can be given either as bookfile or as a
        // bookFiles list.
        assertTrue(checker.isAccessible(book { available = "1"; bookfile = "books/1.epub" }))
        assertTrue(checker.isAccessible(book { availableForUser = 1; bookFiles = mutableListOf("a.mp3") }))
        assertTrue(checker.isAccessible(book { isUploaded = "true"; bookfile = "mine.epub" }))
    }

    @Test
    fun bookWithoutFileIsNotAccessibleEvenWhenAvailable() {
        // available also accepts the string "true", but with bookfile unset, or set to an empty
        // string, the book is still not accessible.
        assertFalse(checker.isAccessible(book { available = "true" }))
        assertFalse(checker.isAccessible(book { available = "true"; bookfile = "" }))
    }

    @Test
    fun unavailableBookIsNotAccessibleEvenWithFile() {
        // The string "0" makes the book unavailable, so having a file does not help.
        assertFalse(checker.isAccessible(book { available = "0"; bookfile = "books/1.epub" }))
        // Only-for-user availability counts only while the book is in one of the user's lists.
        assertFalse(checker.isAccessible(book { availableForUserOnly = true; bookfile = "books/1.epub" }))
        // Putting the same book in the READINGLIST_WANT list makes its availableForUserOnly count.
        assertTrue(checker.isAccessible(book { availableForUserOnly = true; bookfile = "books/1.epub" }.apply {
            setSingleReadingListStatus(Book.READINGLIST_WANT)
        }))
    }
}
