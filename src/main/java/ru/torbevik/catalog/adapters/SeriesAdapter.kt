/*
 * Lists Series items in a shared DataBindAdapter on the series row layout, and leaves all row
 * filling to SeriesViewHolder.bindSeries.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.SeriesListItemBinding
import ru.torbevik.net.model.Series

class SeriesAdapter(
    dataBindAdapter: DataBindAdapter,
    private val onSeriesClickListener: SeriesClickListener
) : ItemListAdapter<Series, SeriesViewHolder>(dataBindAdapter) {

    override fun newViewHolder(parent: ViewGroup): SeriesViewHolder {
        // attachToRoot is false because RecyclerView attaches the row; the holder keeps the
        // binding for later binds.
        val binding = SeriesListItemBinding.inflate(parent.context.layoutInflater, parent, false)
        return SeriesViewHolder(binding)
    }

    override fun bindViewHolder(holder: SeriesViewHolder, position: Int) {
        holder.bindSeries(getItem(position), onSeriesClickListener)
    }
}
