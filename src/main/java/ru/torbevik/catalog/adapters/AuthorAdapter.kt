/*
 * Feeds Author items into a shared DataBindAdapter. The base ItemListAdapter supplies getItem, and
 * this class creates AuthorViewHolder rows. Each row is bound to its author together with the
 * click listener given at construction.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.author.AuthorClickListener
import ru.torbevik.author.AuthorViewHolder
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.Author

class AuthorAdapter(
    dataBindAdapter: DataBindAdapter,
    private val authorClickListener: AuthorClickListener
) : ItemListAdapter<Author, AuthorViewHolder>(dataBindAdapter) {

    override fun bindViewHolder(holder: AuthorViewHolder, position: Int) {
        holder.bind(getItem(position), authorClickListener)
    }

    override fun newViewHolder(parent: ViewGroup): AuthorViewHolder = AuthorViewHolder.create(parent)
}
