/*
 * Shows BookInfo items as book cards inside a shared DataBindAdapter; the class is open so that
 * BookCardAdapter can reuse it unchanged.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.additionStatus
import ru.torbevik.ui.holder.BookCardViewHolder
import ru.torbevik.ui.views.book.BookCardView.BookCardListener

open class BookInfoAdapter(
    dataBindAdapter: DataBindAdapter,
    private val cardClickListener: BookCardListener?,
    private val bookInfoListener: BookActionListener?
) : ItemListAdapter<BookInfo, BookCardViewHolder>(dataBindAdapter) {

    override fun bindViewHolder(holder: BookCardViewHolder, position: Int) {
        // Reads the item once and derives its additionStatus from it, then passes both listeners
        // by name; either listener may be null, and what the card does then is up to
        // BookCardViewHolder.
        getItem(position).let { info ->
            holder.bind(info, info.additionStatus, bookListener = cardClickListener, onMyBooksActionListener = bookInfoListener)
        }
    }

    override fun newViewHolder(parent: ViewGroup): BookCardViewHolder = BookCardViewHolder.create(parent)

}
