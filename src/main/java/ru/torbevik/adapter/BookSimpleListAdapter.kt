/*
 * Shows a fixed list of books as cards, with no paging, footer or extra view types, and passes
 * only cardListener to each card.
 */
package ru.torbevik.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.adapter.base.BaseListAdapter
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.holder.BookCardViewHolder
import ru.torbevik.ui.views.book.BookCardView

class BookSimpleListAdapter(context: Context, data: List<BookInfo>, private val isAddable: Boolean) :
    BaseListAdapter<BookInfo>(context, data) {

    var cardListener: BookCardView.BookCardListener? = null
    private var cardMenuListener: BookCardView.BookCardMenuListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookCardViewHolder {
        // Holders come from BookCardViewHolder's FACTORY rather than being inflated here.
        return BookCardViewHolder.FACTORY.create(parent)
    }

    /**
     * Each card receives only the book and cardListener, so the other bind parameters keep their
     * default values.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BookCardViewHolder).bind(
            items[position], bookListener = cardListener
        )
    }
}
