/*
 * Supplies the book-finished screen with a stored book, recommendations and rating saves.
 * getBookFromStorage takes the StorIO stream of Optional values, and StorageBookMapper turns each
 * into a Book or an error. The suspend call then returns the first result. Recommendation and
 * rating calls are independent of storage and of each other.
 */
package ru.torbevik.ui.book.bookfinished

import android.content.Context
import com.google.common.base.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import ru.torbevik.MyBookApplication
import ru.torbevik.data3.listenBookWithInfo
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.recommendation.BookRecommendationRequest
import ru.torbevik.playerintent.ReviewEditor

class BookFinishedRepository(
  private val context: Context,
  private val api: MyBookApi
) {
  /**
   * Suspends until the first emission; when the book is absent, the IllegalStateException from
   * StorageBookMapper is thrown from awaitFirst.
   */
  suspend fun getBookFromStorage(bookId: Long) = MyBookApplication.getStorIO()
    .listenBookWithInfo(bookId)
    .flatMap(StorageBookMapper(bookId))
    .awaitFirst()

  /**
   * A response with a null books list yields an empty list rather than null.
   */
  suspend fun getBookRecommendations(bookId: Long): List<BookInfo> =
    api.getBookRecommendations(
      BookRecommendationRequest(
        "reco-instant/",
        data = BookRecommendationRequest.Data(listOf(bookId))
      )
    )
      .await()
      .books.orEmpty()

  /**
   * Switches to Dispatchers.IO, then builds ReviewEditor with the book's id and its current
   * userRating before saving the new rating.
   */
  suspend fun rateBook(book: Book, rating: Float) = withContext(Dispatchers.IO) {
    ReviewEditor(
      context,
      book.bookInfo.id,
      book.bookInfo.userRating
    ).saveRating(rating)
  }

  private class StorageBookMapper(private val bookId: Long) :
    Function<Optional<Book>, ObservableSource<out Book>> {

    override fun apply(optional: Optional<Book>): ObservableSource<out Book> = if (optional.isPresent) {
      Observable.just(optional.get())
    } else {
      Observable.error(
        IllegalStateException("Can't find book with id=$bookId in storage")
      )
    }
  }
}
