/*
 * Builds a multi-section search summary once, at construction: init calls populate, which adds a
 * summary item and then one section per search type in a fixed order. Each section is a header, a
 * list binder filled from the matching Search list, and a show-more item when the type's count
 * exceeds previewLimit. Types with no hits are skipped. summaryListener and sectionListener are
 * nullable, but populate and createSection throw IllegalStateException when they are needed and
 * null. After that, only updateBook changes content, by refreshing a single book row.
 */
package ru.torbevik.contenttype.switchmap.ordered

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter
import java.io.Serializable
import ru.torbevik.author.AuthorClickListener
import ru.torbevik.catalog.adapters.AuthorAdapter
import ru.torbevik.catalog.adapters.BookCardAdapter
import ru.torbevik.catalog.adapters.BookInfoAdapter
import ru.torbevik.catalog.adapters.BooksetAdapter
import ru.torbevik.catalog.adapters.BooksetClickListener
import ru.torbevik.catalog.adapters.GenreAdapter
import ru.torbevik.catalog.adapters.GenreClickListener
import ru.torbevik.catalog.adapters.GenreShortAdapter
import ru.torbevik.catalog.adapters.GenreShortClickListener
import ru.torbevik.catalog.adapters.PodcastAdapter
import ru.torbevik.catalog.adapters.SearchMoreItem
import ru.torbevik.catalog.adapters.SearchRightAdapter
import ru.torbevik.catalog.adapters.SearchSummaryItem
import ru.torbevik.catalog.adapters.SearchTitleAllItem
import ru.torbevik.catalog.adapters.SeriesAdapter
import ru.torbevik.catalog.adapters.SeriesClickListener
import ru.torbevik.catalog.adapters.TagItem
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.feature.search.presentation.component.BookSearchSummaryView
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.search.Search
import ru.torbevik.search.presentation.binders.getBookBinder
import ru.torbevik.search.type.SearchType
import ru.torbevik.ui.views.book.BookCardView

/**
 * search is read only during init, and previewLimit decides whether each section gets a show-more
 * item and is also passed to its header.
 */
class SearchResultsAdapter(
    search: Search,
    private val context: Context,
    private val previewLimit: Int,
    private val summaryListener: BookSearchSummaryView.SearchSummaryListener?,
    private val sectionListener: SearchTitleAllItem.OnTitleAllClickListener?,
    private val bookListener: BookCardView.BookCardListener,
    private val authorClickListener: AuthorClickListener,
    private val nicheListener: GenreClickListener,
    private val genreListener: GenreShortClickListener,
    private val seriesClickListener: SeriesClickListener,
    private val onPodcastClickListener: (series: Series) -> Unit,
    private val onBooksetClickListener: BooksetClickListener,
    private val onTagClickListener: TagItem.OnTagClickListener,
    private val onRightHolderClickListener: SearchRightAdapter.SearchRightClickListener,
    private val showMoreClickListener: SearchMoreItem.OnMoreClickListener,
    private val bookActionListener: BookActionListener?
) : ListBindAdapter() {
    /**
     * Constructor properties are assigned before this block runs, so populate can already use
     * every listener.
     */
    init {
        populate(search)
    }

    /**
     * Appends the show-more item with the full count and type of its section, wired to
     * showMoreClickListener.
     */
    private fun addShowMore(count: Int, type: SearchType) = addAllBinder(
        SearchMoreItem(
            this,
            count,
            type,
            showMoreClickListener
        )
    )

    /**
     * This count from Search, not the length of the item list, decides whether a section appears
     * and whether show-more is added.
     */
    private fun countItems(search: Search, type: SearchType): Int = when (type) {
        SearchType.BOOK -> search.booksCount
        SearchType.AUTHOR -> search.authorsCount
        SearchType.NICHE -> search.nichesCount
        SearchType.TAG -> search.tagsCount
        SearchType.GENRE -> search.genresCount
        SearchType.SERIES -> search.seriesCount
        SearchType.BOOKSETS -> search.booksetsCount
        SearchType.AUDIOBOOK -> search.audioBooksCount
        SearchType.RIGHTHOLDERS -> search.rightHoldersCount
        SearchType.PODCASTS -> search.podcastsCount
    }

    private fun addSearchSection(
        type: SearchType,
        search: Search,
        showHeader: Boolean
    ) {
        val count = countItems(search, type)
        // hintRes becomes the header title through context.getString in createSection.
        val hintRes = type.hintRes

        // A count of zero or less adds nothing for this type: no header, no list, no show-more.
        if (count <= 0) return

        // The header is built even when showHeader is false, so a null sectionListener throws for
        // any type with a positive count.
        val section = createSection(type, hintRes, count)

        val binder = createBinder(type, search)

        // The order is header, then list, then the optional show-more, which keeps each section's
        // rows together.
        if (showHeader) {
            addAllBinder(section, binder)
        } else {
            addAllBinder(binder)
        }

        // With previewLimit 3, a count of 12 adds show-more after the list, while a count of
        // exactly 3 does not.
        if (count > previewLimit) {
            addShowMore(count, type)
        }
        // Only the list binder is notified here; populate ends with one notifyDataSetChanged for
        // the whole adapter.
        binder.notifyBinderDataSetChanged()
    }

    @Suppress("VariableNaming")
    private fun createBinder(
        type: SearchType,
        search: Search
    ): ItemListAdapter<out Serializable, out RecyclerView.ViewHolder> =
        when (type) {
            SearchType.BOOK -> BookInfoAdapter(this, bookListener, bookActionListener)
                .apply { appendItems(search.books) }
            SearchType.AUTHOR -> AuthorAdapter(this, authorClickListener)
                .apply { appendItems(search.authors) }
            SearchType.SERIES -> SeriesAdapter(this, seriesClickListener)
                .apply { appendItems(search.series) }
            SearchType.BOOKSETS -> BooksetAdapter(this, onBooksetClickListener)
                .apply { appendItems(search.booksets) }
            SearchType.NICHE -> GenreAdapter(this, nicheListener)
                .apply { appendItems(search.niches) }
            SearchType.GENRE -> GenreShortAdapter(this, genreListener)
                .apply { appendItems(search.genres) }
            SearchType.TAG -> TagItem(this, onTagClickListener)
                .apply { appendItems(search.tags) }
            SearchType.AUDIOBOOK -> BookCardAdapter(this, bookListener, bookActionListener)
                .apply { appendItems(search.audiobooks) }
            SearchType.RIGHTHOLDERS -> SearchRightAdapter(this, onRightHolderClickListener)
                .apply { appendItems(search.rightHolders) }
            SearchType.PODCASTS -> PodcastAdapter(this, onPodcastClickListener)
                .apply { appendItems(search.podcasts) }
        }

    /**
     * The header gets the resolved title text, the section's count and previewLimit, and
     * sectionListener is required.
     */
    private fun createSection(type: SearchType, @StringRes titleRes: Int, count: Int): SearchTitleAllItem {
        if (sectionListener == null) {
            throw IllegalStateException("can't be null")
        }
        return SearchTitleAllItem(
            this,
            sectionListener,
            type,
            context.getString(titleRes),
            count,
            previewLimit
        )
    }

    private fun populate(search: Search) {
        // An empty search leaves the adapter with no binders and never checks the listeners.
        if (search.isEmpty()) return

        // The summary row always comes first and needs a non-null summaryListener.
        addAllBinder(if (summaryListener != null) SearchSummaryItem(this, summaryListener, search) else throw IllegalStateException("can't be null")
        )
        // The order of these calls sets the order of sections on screen, so moving a line moves
        // its section.
        addSearchSection(SearchType.BOOK, search, true)
        addSearchSection(SearchType.AUDIOBOOK, search, true)
        addSearchSection(SearchType.PODCASTS, search, true)
        addSearchSection(SearchType.AUTHOR, search, true)
        addSearchSection(SearchType.NICHE, search, true)
        addSearchSection(SearchType.GENRE, search, true)
        addSearchSection(SearchType.TAG, search, true)
        addSearchSection(SearchType.SERIES, search, true)
        addSearchSection(SearchType.BOOKSETS, search, true)
        addSearchSection(SearchType.RIGHTHOLDERS, search, true)
        // One full refresh after every binder has been added covers the summary and the headers
        // too.
        notifyDataSetChanged()
    }

    /**
     * Finds the first item equal to bookInfo in the binder from getBookBinder, replaces it with
     * the given instance, and refreshes only that row; the book must already be present.
     */
    fun updateBook(bookInfo: BookInfo) {
        val binder = getBookBinder(bookInfo)
        val i = binder.getItems().indexOfFirst { it == bookInfo }
        binder.getItems()[i] = bookInfo
        binder.notifyBinderItemChanged(i)
    }
}
