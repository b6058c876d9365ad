/*
 * Shows SearchRightHolder items as tag rows in a shared DataBindAdapter, each with a name, a
 * pluralized count and a tap reported to the listener given at construction.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.R
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.search.SearchRightHolder

class SearchRightAdapter(
    adapter: DataBindAdapter,
    val listener: SearchRightClickListener
) : ItemListAdapter<SearchRightHolder, TagViewHolder>(adapter) {

    override fun newViewHolder(parent: ViewGroup): TagViewHolder {
        return TagItemViewFactory.createViewHolder(parent)
    }

    override fun bindViewHolder(holder: TagViewHolder, position: Int) {
        val rightHolder = getItem(position)
        holder.nameView.text = rightHolder.name
        // Unlike the genre adapters, there is no counters fallback: activeBookCount alone picks
        // the plural form and fills it.
        holder.countView.text = holder.countView.context.resources.getQuantityString(
                R.plurals.genre_books_count, rightHolder.activeBookCount, rightHolder.activeBookCount)
        holder.itemView.setOnClickListener { listener.onSearchRightClick(rightHolder) }
    }

    /**
     * Receives the item whose row was tapped.
     */
    interface SearchRightClickListener {
        fun onSearchRightClick(holder: SearchRightHolder)
    }
}
