/*
 * Renders a titled row of book cards for a block, showing placeholder cards until the block's
 * resource arrives. Once it is present, bind shows the resolved books, sets a count label and
 * installs a more listener that reports the block to BlockListener. resolveBooks reads the
 * resource data according to the block type: a plain book list, or the books of the first bookset.
 * create applies the view's display settings once per holder.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.Resource
import ru.torbevik.gang018.views.CategoryView
import ru.torbevik.listener.BlockListener
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.ui.views.book.BookCardView.BookCardListener
import ru.torbevik.ui.views.book.BooksCategoryView

/**
 * [RecyclerView.ViewHolder] used to render list of books.
 *
 * @see [BlocksAdapter]
 */
class BookListViewHolder(
    itemView: View,
    bookListener: BookCardListener,
    private val blockListener: BlockListener
) : RecyclerView.ViewHolder(itemView) {

    private val booksView = itemView.findViewById<BooksCategoryView>(R.id.v2_item_bookcards)
    private val titleView = itemView.findViewById<TextView>(R.id.book_list_title)
    private val countView = itemView.findViewById<TextView>(R.id.book_list_count)

    /**
     * Placeholder list built once per holder and reused on every bind that has no resource.
     */
    private var books = booksView.createPlaceholderList()

    init {
        booksView.setBookListener(bookListener)
    }

    fun bind(block: Block, resource: Resource<*>?) {
        titleView.text = block.title
        val data = if (resource == null) books else resolveBooks(block, resource)
        // The last argument is true exactly when no resource is present.
        booksView.bindBooks(data, false, resource == null)
        if (resource != null) {
            booksView.setMoreListener(object : CategoryView.OnMoreClickListener {
                override fun onMoreClick(categoryView: CategoryView?) {
                    blockListener.onBlockReceived(block)
                }
            })
            // The count comes from the resolved list, so an error resource yields an empty row and
            // a count of 0.
            CountQuantityStrings.setBooksCountText(countView, data.size)
        }
    }

    private fun resolveBooks(
        block: Block,
        resource: Resource<*>?
    ): List<BookInfo> {
        // Error resources resolve to no books rather than reading their data.
        if (resource == null || resource.isError) {
            return emptyList()
        }
        // A type that BlockType.from cannot resolve gives an empty list.
        val type = BlockType.from(block.type) ?: return emptyList()
        return when (type) {
            // Null data for a book-list block throws IllegalStateException via error(), and the
            // message includes the block.
            BlockType.BOOK_LIST -> resource.data as List<BookInfo>? ?: error("maybe $type is wrong here. Block = [$block]")
            // A bookset block uses only the first bookset; an empty list yields no books.
            BlockType.BOOKSET -> (resource.data as List<Bookset>? ?: error("maybe $type is wrong here. Block = [$block]")).firstOrNull()?.books ?: emptyList()
            else -> emptyList()
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            maxVisibleCount: Int,
            bookListener: BookCardListener,
            blockListener: BlockListener,
            isPortrait: Boolean,
            showSubscription: Boolean
        ): BookListViewHolder {
            // The inflated root is cast to CardView, so the layout's root must be a CardView.
            return BookListViewHolder(
                layoutInflater(parent.context).inflate(R.layout.item_dashboard_book_list, parent, false) as CardView,
                bookListener,
                blockListener,
            ).apply {
                // These settings are applied only at creation; bind never changes them.
                booksView.setIsPortrait(isPortrait)
                booksView.setMaxVisibleCount(maxVisibleCount)
                booksView.setShowSubscription(showSubscription)
                booksView.setShowSubscriptionLogo(true)
                booksView.setShowHeader(false)
            }
        }
    }
}
