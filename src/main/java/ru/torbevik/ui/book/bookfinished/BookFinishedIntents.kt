/*
 * Builds result Intents for the book-finished screen, each tagged with a "result_code" extra; the
 * navigating builders add a "screen" target plus its argument. All builders except
 * openBookcardIntent start from closeResultIntent and so share result code 1, while
 * openBookcardIntent uses 3.
 */
package ru.torbevik.ui.book.bookfinished

import android.content.Intent
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.userbooks.UserBookAddSource

class BookFinishedIntents {
  fun closeResultIntent() = Intent()
    .putExtra("result_code", 1)

  fun openBookcardIntent(bookId: Long) = Intent()
    .putExtra("result_code", 3)
    .putExtra("screen", Screen.BOOKCARD)
    .putExtra("id", bookId)
    .putExtra("BookcardFragment.openBookImmediately", "")

  fun bookcardFromProductEndIntent(bookId: Long) =
    closeResultIntent()
      .putExtra("screen", Screen.BOOKCARD)
      .putExtra("id", bookId)
      .putExtra("BookcardFragment.sourceScreen", UserBookAddSource.PRODUCT_BOOK_END)

  fun feedbackIntent() =
    closeResultIntent()
      .putExtra("screen", Screen.FEEDBACK)

  fun seriesIntent(seriesId: Long) =
    closeResultIntent()
      .putExtra("screen", Screen.SERIE)
      .putExtra("ARG_SERIES_ID", seriesId)
}
