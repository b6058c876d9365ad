/*
 * Shows each list of authors as one row inside a multi-view-type adapter. AuthorListViewHolder's
 * factory builds the row, and binding hands the row's whole author list and the shared click
 * listener to the holder, which shows them in a nested list.
 */
package ru.torbevik.author.lists

import android.view.ViewGroup
import ru.torbevik.author.lists.AuthorSimilarAdapter.AuthorClickListener
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.Author
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter

class AuthorListAdapter(dataBindAdapter: DataBindAdapter,
                        private val onAuthorClick: AuthorClickListener
) : ItemListAdapter<List<Author>, AuthorListViewHolder>(dataBindAdapter) {

    override fun bindViewHolder(viewHolder: AuthorListViewHolder, position: Int) {
        // The item at this position is a whole List<Author>, not a single author. The listener is
        // passed through unchanged to every nested author item.
        viewHolder.bindAuthors(getItem(position), onAuthorClick)
    }

    override fun newViewHolder(parent: ViewGroup): AuthorListViewHolder {
        return AuthorListViewHolder.FACTORY.create(parent)
    }
}
