/*
 * Stamps a book's row in the local books table with the current time as its opened value, and
 * inserts the row when none exists yet.
 */
package reader

import android.content.ContentValues
import android.content.Context

/**
 * Records that the book was opened now; a book not yet in the table is added.
 */
class MarkBookOpened {

    fun markOpened(context: Context, bookId: Long) {
        BooksDatabase.init(context)
        val db = BooksDatabase.getInstance().writableDatabase
        val values = ContentValues()
        values.put("opened", System.currentTimeMillis())
        // update returns the number of rows changed. 0 means there is no row with this id, so the
        // same values plus _id are inserted instead.
        if (db.update("books", values, "_id=?", arrayOf(bookId.toString())) == 0) {
            values.put("_id", bookId)
            db.insert("books", null, values)
        }
    }
}
