/*
 * Shows a list of BookInfo episodes in a RecyclerView on top of DiffLoadingAdapter, which uses a
 * BookInfoDiffCallbackFactory to compare old and new items. Each row is a PodcastEpisodeViewHolder
 * built from an inflated binding. Binding passes both click callbacks to the holder, which
 * attaches them to that row's item.
 */
package ru.torbevik.podcast.adapter

import android.content.Context
import android.view.ViewGroup
import ru.torbevik.context.layoutInflater
import ru.torbevik.adapter.base.DiffLoadingAdapter
import ru.torbevik.databinding6.ItemPodcastEpisodeBinding
import ru.torbevik.feature.series.presentation.recycler.BookInfoDiffCallbackFactory
import ru.torbevik.net.model.BookInfo

class PodcastEpisodeAdapter(
    context: Context,
    data: List<BookInfo> = emptyList(),
    private val onEpisodeClickListener: (BookInfo) -> Unit,
    private val onEpisodePlayListener: (BookInfo) -> Unit,
) : DiffLoadingAdapter<BookInfo, PodcastEpisodeViewHolder>(context, data, BookInfoDiffCallbackFactory()) {

    override fun bindItem(holder: PodcastEpisodeViewHolder, item: BookInfo) {
        val itemInfo = item
        timber.log.Timber.d("bindViewHolder #" + itemInfo.orderInFirstSeries)
        holder.bind(itemInfo, onEpisodeClickListener, onEpisodePlayListener)
    }

    override fun createItemViewHolder(parent: ViewGroup): PodcastEpisodeViewHolder {
        // Passing false leaves the inflated row detached, because RecyclerView attaches it to the
        // parent itself.
        return PodcastEpisodeViewHolder(
            ItemPodcastEpisodeBinding.inflate(parent.context.layoutInflater, parent, false)
        )
    }
}
