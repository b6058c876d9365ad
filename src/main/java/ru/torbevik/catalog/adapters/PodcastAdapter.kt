/*
 * Lists Series items as podcast rows in a shared DataBindAdapter, using the series row layout and
 * a plain function as the click callback.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.SeriesListItemBinding
import ru.torbevik.net.model.Series

class PodcastAdapter(
    dataBindAdapter: DataBindAdapter,
    private val onPodcastClickListener: (podcast: Series) -> Unit
) : ItemListAdapter<Series, PodcastViewHolder>(dataBindAdapter) {

    override fun newViewHolder(parent: ViewGroup): PodcastViewHolder {
        // Inflates without attaching, since RecyclerView adds the row itself; the holder keeps the
        // binding for bindPodcast.
        val binding = SeriesListItemBinding.inflate(parent.context.layoutInflater, parent, false)
        return PodcastViewHolder(binding)
    }

    override fun bindViewHolder(holder: PodcastViewHolder, position: Int) {
        holder.bindPodcast(getItem(position), onPodcastClickListener)
    }
}
