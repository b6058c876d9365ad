/*
 * Shows one bookset on a dashboard card: a title, a count, a cover picture and a row of book
 * cards. The private constructor finds the views. The companion create inflates the layout,
 * configures the card row and fills six null placeholders, so every instance arrives ready to
 * bind. bind maps a dashboard block and its loaded resource onto showBookset, and bindBookset
 * feeds a bookset in directly. Both update the bookset field that the card click reads.
 */
package ru.torbevik.dashboard.blocks.holders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.SizePath
import app.ui2.measureAndLoad
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.data.Resource
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.getImage
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BooksCategoryView

class BooksetBookListViewHolder private constructor(
    view: View,
    bookListener: BookCardView.BookCardListener,
    booksetListener: BookBooksetsView.BooksetListener
) :
    RecyclerView.ViewHolder(view) {

    private val booksetListener: BookBooksetsView.BooksetListener
    private val backgroundView: ImageView
    private val pictureView: ImageView
    private val bookCardsView: BooksCategoryView
    private val titleView: TextView
    private val countView: TextView
    /**
     * Holds six nulls after create, shown as empty card slots whenever no bookset is bound; the
     * list is never replaced.
     */
    private val placeholderBooks: ArrayList<BookInfo?>
    /**
     * The last bound bookset. While it is null, a click on the card does nothing.
     */
    private var bookset: Bookset?

    init {
        this.booksetListener = booksetListener
        bookset = null
        backgroundView = view.findViewById(R.id.bookset_book_list_background)
        pictureView = view.findViewById(R.id.bookset_book_list_picture)
        bookCardsView = view.findViewById(R.id.v2_item_bookcards)
        bookCardsView.setBookListener(bookListener)
        titleView = view.findViewById(R.id.bookset_book_list_title)
        countView = view.findViewById(R.id.bookset_book_list_count)
        placeholderBooks = ArrayList()
        // Reads the field at click time, so the listener always receives the most recently shown
        // bookset.
        view.setOnClickListener { bookset?.let { this.booksetListener.onBooksetClick(null, it) } }
    }

    fun bind(block: Block, content: Resource<*>?) {
        // The colour is stored without the leading hash, and a value that is not a valid colour
        // string makes parseColor throw. A null or empty colour leaves the background untouched.
        if (block.backgroundColor.isNullOrEmpty().not()) {
            backgroundView.setBackgroundColor(Color.parseColor("#" + block.backgroundColor))
        }
        val bookset = content?.data as Bookset?
        val booksetApproximateSize = if (content != null) bookset?.activeBookCount ?: booksOf(bookset).size else null
        showBookset(bookset, block.title, booksetApproximateSize)
    }

    fun bindBookset(bookset: Bookset?) {
        showBookset(bookset, bookset?.name, bookset?.activeBookCount)
    }

    /**
     * The picture is cleared first so a recycled holder does not keep the previous cover while the
     * new one loads. The card row is bound even for a null bookset, with placeholders and the
     * third flag set. The picture load and the count are reached only for a real bookset, and a
     * null size leaves the count text as it was.
     */
    private fun showBookset(bookset: Bookset?, title: String?, size: Int?) {
        this.bookset = bookset
        titleView.text = title
        pictureView.setImageDrawable(null)
        bookCardsView.bindBooks(booksOf(bookset), false, bookset == null)
        if (bookset == null) {
            return
        }
        pictureView.measureAndLoad(SizePath(bookset.getImage(itemView.context)))
        size?.let { CountQuantityStrings.setBooksCountText(countView, it) }
    }

    /**
     * Falls back to the shared placeholder list, so callers always get a non-null list.
     */
    private fun booksOf(bookset: Bookset?): List<BookInfo?> {
        return bookset?.books ?: placeholderBooks
    }

    companion object Factory {

        fun create(
            parent: ViewGroup,
            cardSize: Int,
            booksetListener: BookBooksetsView.BooksetListener,
            bookListener: BookCardView.BookCardListener,
            isStack: Boolean,
            showSubscription: Boolean
        ): BooksetBookListViewHolder {
            // The inflated root must be a CardView, or the cast throws.
            val view = parent.context.layoutInflater().inflate(
                R.layout.item_dashboard_bookset_book_list,
                parent,
                false
            ) as CardView
            val viewHolder = BooksetBookListViewHolder(view, bookListener, booksetListener)
            viewHolder.bookCardsView.setIsPortrait(isStack)
            viewHolder.bookCardsView.setMaxVisibleCount(cardSize)
            viewHolder.bookCardsView.setShowSubscription(showSubscription)
            viewHolder.bookCardsView.setShowSubscriptionLogo(true)
            viewHolder.bookCardsView.setShowHeader(false)
            (0 until 6).forEach { viewHolder.placeholderBooks.add(null) }
            return viewHolder
        }
    }
}
