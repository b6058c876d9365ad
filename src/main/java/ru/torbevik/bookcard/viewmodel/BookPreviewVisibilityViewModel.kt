/*
 * Derives whether the book preview fragment should show from each posted book. A local
 * availability check is passed together with the book to the visibility checker, which gives the
 * final answer.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.bookactions.BookAvailabilityChecker2
import androidx.lifecycle.map
class BookPreviewVisibilityViewModel internal constructor(
    book: LiveData<Book>,
    isBookPreviewFragmentVisible: BookAvailabilityChecker2
) : ViewModel() {

    private val visibilityUseCase = isBookPreviewFragmentVisible

    /**
     * There is no distinct filter here, so the value is recomputed for every book posted, even an
     * equal one.
     */
    val visible: LiveData<Boolean> =
        book.ignoreNullValues().map { book ->
            val bookAvailable = isBookAvailable(book.bookInfo)

            visibilityUseCase.isAvailable(book, bookAvailable)
        }

    private fun isBookAvailable(info: BookInfo): Boolean {
        // Any one condition is enough; for example, an uploaded book not available to the user
        // still counts as available.
        return info.availableForUser() ||
                info.isUploaded() ||
                info.isAvailableForReadingInRentNow()
    }
}
