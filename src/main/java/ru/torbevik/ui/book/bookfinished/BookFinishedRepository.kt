package ru.torbevik.ui.book.bookfinished

import android.content.Context
import f.e.a.a.b
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.withContext
import l.a.a0.Function
import l.a.m_2
import l.a.p_2
import ru.torbevik.MyBookApplication
import ru.torbevik.data3.listenBookWithInfo
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.recommendation.BookRecommendationRequest
import ru.torbevik.playerintent.ReviewEditor

/**
 * Loads finished-book data from local storage and the recommendation API, and saves the user's
 * rating.
 */
class BookFinishedRepository(
  private val context: Context,
  private val api: MyBookApi
) {
  /**
   * Emits the stored book once; fails with IllegalStateException when storage holds no book for
   * this id.
   */
  suspend fun getBookFromStorage(bookId: Long) = MyBookApplication.getStorIO()
    .listenBookWithInfo(bookId)
    .G(StorageBookMapper(bookId))
    .awaitFirst()

  /**
   * A response without a book list yields an empty list rather than null.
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
   * Rating is saved on the IO dispatcher; the editor is given the book's current user rating
   * alongside the new one.
   */
  suspend fun rateBook(book: Book, rating: Float) = withContext(Dispatchers.IO) {
    ReviewEditor(
      context,
      book.bookInfoId,
      book.bookInfo.userRating
    ).saveRating(rating)
  }

  /**
   * Turns an empty storage result into an error instead of letting the stream complete without a
   * value.
   */
  private class StorageBookMapper(private val bookId: Long) :
    Function<b<Book>, p_2<out Book>> {

    override fun apply(optional: b<Book>): p_2<out Book> = if (optional.d()) {
      m_2.W(optional.c())
    } else {
      m_2.B(
        IllegalStateException("Can't find book with id=$bookId in storage")
      )
    }
  }
}
