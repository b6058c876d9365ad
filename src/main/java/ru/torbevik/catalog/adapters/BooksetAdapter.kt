/*
 * Lists Bookset items in a shared DataBindAdapter, using createBooksetHolder and the bind
 * extension from BooksetBinder.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.Bookset

class BooksetAdapter(
    dataBindAdapter: DataBindAdapter,
    private val onBooksetClickListener: BooksetClickListener
) : ItemListAdapter<Bookset, BooksetViewHolder>(dataBindAdapter) {

    override fun newViewHolder(parent: ViewGroup): BooksetViewHolder = createBooksetHolder(parent)

    override fun bindViewHolder(holder: BooksetViewHolder, position: Int) {
        // Reattached on each bind; the click looks up getItem with the bound position, so a row
        // bound at 3 reports getItem(3).
        holder.itemView.setOnClickListener { onBooksetClickListener.onBooksetClick(getItem(position)) }
        holder.bind(getItem(position))
    }
}
