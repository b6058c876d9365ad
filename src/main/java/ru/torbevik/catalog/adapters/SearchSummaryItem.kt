/*
 * Shows a search result summary row: a pluralized total count plus the result categories that have
 * hits. On bind, per-category counts from the Search model are written into the SearchType values
 * and the non-empty ones are passed to BookSearchSummaryView. The listener for taps on those
 * categories is attached only once, when the holder is created, so rebinding does not replace it.
 */
package ru.torbevik.catalog.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder
import ru.torbevik.R
import ru.torbevik.feature.search.presentation.component.BookSearchSummaryView
import ru.torbevik.net.model.search.Search
import ru.torbevik.search.type.SearchType

class SearchSummaryItem(
        dataBindAdapter: DataBindAdapter,
        private val onSearchSummaryListener: BookSearchSummaryView.SearchSummaryListener,
        private val search: Search
) : DataBinder<SearchSummaryItem.SearchSummaryViewHolder>(dataBindAdapter) {

    override fun bindViewHolder(holder: SearchSummaryViewHolder, position: Int) {
        // These assignments mutate SearchType values that are shared instances, so any other code
        // reading count sees these numbers; they must run before the filter below, which reads
        // them.
        SearchType.BOOK.count = search.booksCount
        SearchType.AUDIOBOOK.count = search.audioBooksCount
        SearchType.PODCASTS.count = search.podcastsCount
        SearchType.AUTHOR.count = search.authorsCount
        SearchType.NICHE.count = search.nichesCount
        SearchType.GENRE.count = search.genresCount
        SearchType.TAG.count = search.tagsCount
        SearchType.SERIES.count = search.seriesCount
        SearchType.BOOKSETS.count = search.booksetsCount
        SearchType.RIGHTHOLDERS.count = search.rightHoldersCount
        val list = listOf(
                SearchType.BOOK,
                SearchType.AUDIOBOOK,
                SearchType.PODCASTS,
                SearchType.AUTHOR,
                SearchType.NICHE,
                SearchType.GENRE,
                SearchType.TAG,
                SearchType.SERIES,
                SearchType.BOOKSETS,
                SearchType.RIGHTHOLDERS
        )
        // List order sets display order, and types with a count of zero are dropped, so if
        // booksCount is 3 and every other count is 0, only BOOK is shown.
        holder.summaryView.setContent(list.filter { it.count != 0 })

        // The total comes from the model directly, not from summing the per-type counts above.
        val totalCount = search.totalCount
        holder.totalCountView.text = holder.totalCountView.resources
                .getQuantityString(R.plurals.search_result_count, totalCount, totalCount)
    }

    override fun newViewHolder(parent: ViewGroup): SearchSummaryViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.search_result_item, parent, false)
        val holder = SearchSummaryViewHolder(root)
        holder.summaryView.onSearchSummaryListener = onSearchSummaryListener
        return holder
    }

    override fun getItemCount() = 1

    class SearchSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val totalCountView: TextView = view.findViewById(R.id.search_total_count)
        val summaryView: BookSearchSummaryView = view.findViewById(R.id.search_result_types)
    }
}
