/*
 * Pages Series items into a RecyclerView by extending PagingAdapter. The base adapter starts with
 * the list that is already loaded and fetches more pages through loadPage, which forwards to the
 * loadDataChunk callback. All content rows use view type 0 and a PodcastSeriesViewHolder, and a
 * tap reports the bound Series. The footer keeps the base styling and adds a text for empty
 * results.
 */
package ru.torbevik.podcast.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.context.layoutInflater
import ru.torbevik.catalog.adapter.chunk.DataChunk
import ru.torbevik.catalog.adapter.chunk.PagingAdapter
import ru.torbevik.databinding6.ItemPodcastDeprecatedBinding
import ru.torbevik.gang018.views.FooterView
import ru.torbevik.net.model.Series

class PodcastSeriesAdapter(
    context: Context,
    initialDataList: MutableList<Series>,
    pageSize: Int,
    private val onPodcastClickListener: (Series) -> Unit,
    private val loadDataChunk: (Int) -> DataChunk<Series>,
) : PagingAdapter<Series>(
    context,
    // index of the last full page already contained in initialDataList
    PagingAdapter.Page((initialDataList.size / pageSize - 1).coerceAtLeast(0), pageSize, initialDataList)
) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val series = items[position]

        // The cast depends on bindItem receiving only holders made by createItemViewHolder below.
        val podcastHolder = holder as PodcastSeriesViewHolder
        podcastHolder.bind(series)
        // The listener is replaced on every bind, so a recycled row reports the series it
        // currently shows.
        podcastHolder.itemView.setOnClickListener {
            onPodcastClickListener.invoke(series)
        }
    }

    override fun loadPage(page: Int): DataChunk<Series> = loadDataChunk(page)

    /**
     * There is a single content view type, so createItemViewHolder ignores viewType.
     */
    override fun getContentViewType(position: Int) = 0

    override fun styleFooter(footer: FooterView) {
        super.styleFooter(footer)
        footer.setEmptyText(context.getString(R.string.podcasts_not_found))
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PodcastSeriesViewHolder {
        return PodcastSeriesViewHolder(
            ItemPodcastDeprecatedBinding.inflate(parent.context.layoutInflater, parent, false))
    }
}
