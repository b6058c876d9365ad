/*
 * Reads locally stored books whose access is about to end, and saves fetched books through the
 * database helper. SQL keeps books not in status 3 that have a non-empty date of either
 * availability kind, then Kotlin keeps only those whose book info reports expiring or becoming
 * unavailable soon, newest change first.
 */
package ru.torbevik.data.userbooks.expires

import android.content.Context
import android.text.TextUtils
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.readBook

class ExpireSoonBooksRepository(
    private val context: Context
) {

    fun loadExpireSoonBooks(filter: String?): List<Book> {
        val where = buildExpireSoonFilterSelection()
        val expireBooksUri = MybookDatabaseProvider.buildTableUri("book_query")

        // GROUP BY book_info._id is appended to the selection text, asking for one row per book
        // info, and filter is the only selection argument, bound to book_info_type.
        val cursor = context.contentResolver.query(expireBooksUri,
            null, "$where GROUP BY book_info._id", filter?.let { arrayOf(it) }, "books_changed_at DESC")
        // A null cursor gives an empty list, and use closes the cursor either way.
        return cursor?.use { dbCursor ->
            val books = mutableListOf<Book>()
            while (dbCursor.moveToNext()) {
                val book = dbCursor.readBook()
                if (book.bookInfo.expireSoon() || book.bookInfo.willBeUnavailableAfterSubscriptionIncreasedSoon()) {
                    books.add(book)
                }
            }
            books
        } ?: listOf()
    }

    private fun buildExpireSoonFilterSelection(): String {
        val readDescribed = "books.books_status != 3"
        val expireSoonDescribed = "(book_info_available_for_user_till != '' OR book_info_available_after_subscription_increased_till != '') AND book_info_type == ?"

        return if (TextUtils.isEmpty(expireSoonDescribed)) {
            readDescribed
        } else {
            readDescribed + " AND " + expireSoonDescribed
        }
    }

    fun storeBooks(books: List<Book>) {
        MybookDatabaseHelper.BooksDao.saveBooks(context, books)
    }
}
