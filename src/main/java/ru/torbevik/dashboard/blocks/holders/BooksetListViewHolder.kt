/*
 * Holds the title and bookset list views of a bookset list row. Placeholder booksets are created
 * once per holder from the list view and reused whenever bind has no content.
 */
package ru.torbevik.dashboard.blocks.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.net.model.Bookset
import ru.torbevik.ui.views.book.BookBooksetsView

class BooksetListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.bookset_list_title)
    val booksetList: BookBooksetsView = itemView.findViewById(R.id.bookset_list)
    val booksets: List<Bookset> = booksetList.createPlaceholders()
}
