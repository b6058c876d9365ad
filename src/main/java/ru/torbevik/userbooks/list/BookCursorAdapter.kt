/*
 * Shows rows of a possibly null cursor as book cards in a RecyclerView. readItem turns one cursor
 * row into a BookInfo, reading the extra reading-status and rating values from that same row.
 * onBindItem then passes that BookInfo to a BookCardViewHolder inflated from card_book, together
 * with the listeners given to the constructor.
 */
package ru.torbevik.userbooks.list

import android.content.Context
import android.database.Cursor
import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.features.userbooks.data.model.UserBookState
import ru.torbevik.adapter.CursorRecyclerAdapter
import ru.torbevik.ui.holder.BookCardViewHolder
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.parseBookInfo
import ru.torbevik.net.model.readRating
import ru.torbevik.ui.views.book.BookCardView

class BookCursorAdapter(
    cursor: Cursor?,
    private val context: Context,
    private val showRatings: Boolean,
    private val showReadingStatus: Boolean,
    private val bookListener: BookCardView.BookCardListener,
    private val bookActionListener: BookActionListener?
) : CursorRecyclerAdapter<BookInfo, BookCardViewHolder>(cursor) {

    /**
     * Each item is bound with state ADDED, whatever its row holds, and the action listener may be
     * null.
     */
    override fun onBindItem(viewHolder: BookCardViewHolder, position: Int, item: BookInfo) {
        viewHolder.bind(
            bookInfo = item,
            userBookState = UserBookState.ADDED,
            bookListener = bookListener,
            onMyBooksActionListener = bookActionListener
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookCardViewHolder {
        val view = context.layoutInflater.inflate(R.layout.card_book, parent, false)
        return BookCardViewHolder(view)
    }

    override fun readItem(cursor: Cursor): BookInfo {
        // The cursor must contain the books_book_reading_list column; its value and readRating
        // overwrite whatever parseBookInfo set for readingStatus and rating.
        val readingStatus = cursor.getInt(cursor.getColumnIndex("books_book_reading_list"))
        return cursor.parseBookInfo().apply {
            this.readingStatus = readingStatus
            rating = cursor.readRating()
        }
    }
}
