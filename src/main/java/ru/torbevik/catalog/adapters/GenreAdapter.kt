/*
 * Shows Genre items as tag rows in a shared DataBindAdapter.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.R
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.Genre

class GenreAdapter(
    dataBindAdapter: DataBindAdapter,
    private val genreClickListener: GenreClickListener?
) : ItemListAdapter<Genre, TagViewHolder>(dataBindAdapter) {

    override fun newViewHolder(parent: ViewGroup): TagViewHolder {
        return TagItemViewFactory.createViewHolder(parent)
    }

    override fun bindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = getItem(position)
        holder.nameView.text = tag.name
        // Uses counters.books, or activeBookCount when counters is null, both to pick the plural
        // form and to fill it: counters null and activeBookCount 5 gives the form for 5, showing
        // 5.
        holder.countView.text = holder.countView.context.resources.getQuantityString(
            R.plurals.genre_books_count,
            tag.counters?.books ?: tag.activeBookCount,
            tag.counters?.books ?: tag.activeBookCount
        )
        // A null listener makes the tap do nothing.
        holder.itemView.setOnClickListener {
            genreClickListener?.onGenreClick(tag)
        }
    }
}
