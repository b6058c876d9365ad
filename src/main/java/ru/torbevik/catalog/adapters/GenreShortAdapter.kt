/*
 * Same tag row as GenreAdapter, but for GenreShort items, with taps reported through
 * GenreShortClickListener.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.R
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.GenreShort

class GenreShortAdapter(
    dataBindAdapter: DataBindAdapter,
    private val genreClickListener: GenreShortClickListener?
) : ItemListAdapter<GenreShort, TagViewHolder>(dataBindAdapter) {

    override fun newViewHolder(parent: ViewGroup): TagViewHolder {
        return TagItemViewFactory.createViewHolder(parent)
    }

    override fun bindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = getItem(position)
        holder.nameView.text = tag.name
        // The count falls back from counters.books to activeBookCount and serves as both plural
        // selector and format value: counters.books 12 gives the form for 12, showing 12.
        holder.countView.text = holder.countView.context.resources.getQuantityString(
            R.plurals.genre_books_count,
            tag.counters?.books ?: tag.activeBookCount,
            tag.counters?.books ?: tag.activeBookCount
        )
        // Set on every bind, replacing the recycled row's previous handler; a null listener
        // ignores the tap.
        holder.itemView.setOnClickListener {
            genreClickListener?.onGenreShortClick(tag)
        }
    }
}
