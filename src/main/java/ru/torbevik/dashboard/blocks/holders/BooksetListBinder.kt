/*
 * Creates and binds the dashboard row that lists booksets, as top-level functions around
 * BooksetListViewHolder. create inflates and configures the list, and bind fills it either with
 * the holder's placeholders or with loaded booksets.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.R
import ru.torbevik.data.Resource
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.Bookset
import ru.torbevik.ui.views.book.BookBooksetsView

fun create(parent: ViewGroup, booksetListener: BookBooksetsView.BooksetListener): BooksetListViewHolder {
    val inflaterView = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_dashboard_bookset_list, parent, false)
    // With attachToRoot false the inflated view has no parent, so rootView is that view itself.
    val view = inflaterView.rootView

    return BooksetListViewHolder(view).apply {
        booksetList.setBooksetListener(booksetListener)
        booksetList.maxCount = 20
        booksetList.setShowHeader(false)
    }
}

@Suppress("UNCHECKED_CAST")
fun bind(holder: BooksetListViewHolder, block: Block, content: Resource<*>?) {
    // Without content, the holder's placeholder booksets are shown with the flag true. Otherwise
    // data must be a non-null List<Bookset>, or the cast throws.
    if (content == null) {
        holder.booksetList.bindBooksets(holder.booksets, true)
    } else {
        holder.booksetList.setContent(content.data as List<Bookset>)
    }
    holder.titleView.text = block.title
}
