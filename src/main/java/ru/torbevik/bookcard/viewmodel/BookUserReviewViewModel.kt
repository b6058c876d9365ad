/*
 * Fetches the review that GetUserReviews returns for a book's id and exposes it as LiveData, while
 * also storing it on the book's info. Repeated equal books are skipped. Each new book is
 * switchMapped to a liveData block that runs on the view model's context with the IO dispatcher.
 */
package ru.torbevik.bookcard.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ru.torbevik.livedata.ignoreNullValues
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.bookactions.GetUserReviews
import timber.log.Timber

internal class BookUserReviewViewModel(
    book: LiveData<Book?>,
    private val getUserReviews: GetUserReviews
) : ViewModel() {

    val userReview: LiveData<Review?> = book
        .distinctUntilChanged()
        .ignoreNullValues()
        .switchMap(UserReviewMapper(CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO), this)::apply)

    class UserReviewMapper(
        private val scope: CoroutineScope,
        private val viewModel: BookUserReviewViewModel
    ) : Function<Book?, LiveData<Review?>> {
        override fun apply(book: Book?): LiveData<Review?> {
            return liveData(scope.coroutineContext) {
                try {
                    val review: Review? = viewModel.getUserReviews(book!!.bookInfo.id)
                    // The result, null included, is written into the shared Book before it is
                    // emitted, so code holding the same Book instance sees it. On failure the
                    // field keeps its previous value and nothing is emitted.
                    book.bookInfo.userRating = review
                    emit(review)
                } catch (ex: Throwable) {
                    Timber.e(ex)
                }
            }
        }
    }
}
