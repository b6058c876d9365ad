/*
 * Writes a book and an add flag into an intent under private keys and reads them back, so
 * launchers and ShelfCreatePopupActivity use the same keys.
 */
package ru.torbevik.ui.shelves.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.torbevik.net.model.Book

private val BOOK_KEY = "KEY_BOOK"
private val IS_ADD_KEY = "KEY_IS_ADD"

fun getBook(activity: Activity): Book? = activity.intent.extras?.getSerializable(BOOK_KEY) as Book?
fun getIsAddBook(activity: Activity): Boolean = activity.intent.extras?.getBoolean(IS_ADD_KEY) ?: false

fun Context.showShelfCreatePopupActivity(book: Book, isAdd: Boolean) {
    val intent = Intent(this, ShelfCreatePopupActivity::class.java)
    intent.putExtra(BOOK_KEY, book)
    intent.putExtra(IS_ADD_KEY, isAdd)
    this.startActivity(intent)
}
