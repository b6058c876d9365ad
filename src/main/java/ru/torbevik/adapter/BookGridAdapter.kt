/*
 * Shows books as cards in a grid on top of DiffLoadingAdapter, which diffs BookInfo lists through
 * BookInfoDiffCallbackFactory and can append a loader row after the last book. Callers set
 * showFooter and the listener fields, and bindItem reads them each time a card is bound, so later
 * changes reach only cards bound afterwards. Ids come from the book id, with 0 for the loader row.
 */
package ru.torbevik.adapter

import android.content.Context
import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.adapter.base.DiffLoadingAdapter
import ru.torbevik.context.layoutInflater
import ru.torbevik.features.userbooks.data.model.UserBookState
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.feature.series.presentation.recycler.BookInfoDiffCallbackFactory
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.holder.BookCardViewHolder
import ru.torbevik.ui.views.book.BookCardView

class BookGridAdapter(
    context: Context,
    data: List<BookInfo>,
    private val isAddable: Boolean,
    private val isReadable: Boolean,
) : DiffLoadingAdapter<BookInfo, BookCardViewHolder>(
    context = context,
    data = data,
    diffCallbackFactory = BookInfoDiffCallbackFactory(),
) {

    var showFooter = false
    var cardListener: BookCardView.BookCardListener? = null
    var cardMenuListener: BookCardView.BookCardMenuListener? = null
    var bookActionListener: BookActionListener? = null

    init {
        // Stable ids let RecyclerView match rows across updates by getItemId rather than by
        // position.
        setHasStableIds(true)
    }

    /**
     * Matches by BookInfo equality and returns -1 when the book is not in the list.
     */
    fun getBookPosition(book: BookInfo): Int {
        return items.indexOf(book)
    }

    override fun bindItem(holder: BookCardViewHolder, item: BookInfo) {
        // The card state comes from isAddedToMyBooks: true gives ADDED and false gives NOT_ADDED.
        // When cardMenuListener is set, it is wrapped as a BookShelfListener whose shelf click
        // calls onBookRemove. When it is null, no shelf listener is passed.
        holder.bind(item, if (item.isAddedToMyBooks) UserBookState.ADDED else UserBookState.NOT_ADDED, showFooter, bookListener = cardListener,
            bookShelfListener = cardMenuListener?.let { listener ->
                object : BookCardView.BookShelfListener {
                    override fun onBookShelfClicked(bookCardView: BookCardView, bookFull: BookInfo) = listener.onBookRemove(bookCardView, bookFull)
                }
            }, onMyBooksActionListener = bookActionListener)
    }

    override fun getItemId(position: Int): Long {
        // The loader row sits right after the last book, at dataCount.
        if (isLoaderShown() && position == dataCount) {
            return 0
        }
        return items[position].id
    }

    override fun createItemViewHolder(parent: ViewGroup): BookCardViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemView = parent.context.layoutInflater().inflate(R.layout.card_book, parent, false)
        return BookCardViewHolder(itemView)
    }
}
