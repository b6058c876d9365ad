/*
 * Shows the results of a single search type page by page. appendResults builds the first page: a
 * title binder, then, only when total is positive, a list binder chosen by type and a loader
 * binder. bindResults adds later pages to the list binder at index 1, and setting loading updates
 * the loader at index 2. type, query and total must be set before appendResults, because the title
 * and the choice of list read them.
 */
package ru.torbevik.contenttype.switchmap.ordered

import android.content.Context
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
import ru.torbevik.catalog.adapters.SearchLoaderAdapter
import ru.torbevik.catalog.adapters.SearchRightAdapter
import ru.torbevik.catalog.adapters.SearchTypeTitleItem
import ru.torbevik.catalog.adapters.SeriesAdapter
import ru.torbevik.catalog.adapters.SeriesClickListener
import ru.torbevik.catalog.adapters.TagItem
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Series
import ru.torbevik.search.type.SearchType
import ru.torbevik.search.presentation.binders.getBookBinder
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.Tag
import ru.torbevik.net.model.search.SearchRightHolder

/**
 * Адаптер для результатов поиска.
 *
 * @see SearchResultsAdapter
 */
class SearchPagedAdapter(
    context: Context,
    private val bookListener: BookCardView.BookCardListener,
    private val authorClickListener: AuthorClickListener,
    private val nicheListener: GenreClickListener,
    private val genreListener: GenreShortClickListener,
    private val seriesClickListener: SeriesClickListener,
    private val onPodcastClickListener: (series: Series) -> Unit,
    private val onBooksetClickListener: BooksetClickListener,
    private val onTagClickListener: TagItem.OnTagClickListener,
    private val onRightHolderClickListener: SearchRightAdapter.SearchRightClickListener,
    private val bookActionListener: BookActionListener?
) : ListBindAdapter() {

    /**
     * The setter reaches the loader through getDataBinder(2), which relies on the layout built by
     * appendResults: title, item list, loader.
     */
    var loading: Boolean = false
        set(value) {
            field = value
            // Until the loader has been added there is nothing to update, so only the field is
            // stored.
            if (getBinderList().size > 2) {
                with(getDataBinder(2) as SearchLoaderAdapter) {
                    loading = value
                    // Only the loader binder is redrawn; the title and list rows are left as they
                    // are.
                    notifyBinderDataSetChanged()
                }
            }
        }
    /**
     * Picks which list adapter appendResults builds, so it must match the kind of objects in the
     * envelopes passed in.
     */
    var type: SearchType = SearchType.TAG

    /**
     * Для отображения заголовка.
     */
    var query: String = ""
    /**
     * Для отображения заголовка.
     */
    var total: Int = 0

    /**
     * Adds the title, then the item list and the loader, in that order. The getDataBinder(1) and getDataBinder(2) lookups
     * depend on these positions.
     */
    @Suppress("UNCHECKED_CAST")
    fun appendResults(s: Envelope<*>) {
        // The title is always added, so a search with no hits still shows its title built from
        // query and total.
        addAllBinder(SearchTypeTitleItem(this, type, query, total))

        // When total is 0 or negative, only the title exists and the binder list has size 1, so
        // setting loading afterwards only stores the field.
        if (total <= 0) {
            return
        }

        @Suppress("VariableNaming")
        val binder: ItemListAdapter<out Serializable, out RecyclerView.ViewHolder> = when (type) {
            // The cast is unchecked because of type erasure, so an envelope whose objects do not
            // match type is not caught here.
            SearchType.BOOK -> BookInfoAdapter(this, bookListener, bookActionListener)
                .apply { appendItems(s.objects as List<BookInfo>?) }

            SearchType.AUTHOR -> AuthorAdapter(this, authorClickListener)
                .apply { appendItems(s.objects as List<Author>?) }

            SearchType.PODCASTS -> PodcastAdapter(this, onPodcastClickListener)
                .apply { appendItems(s.objects as List<Series>?) }

            SearchType.SERIES -> SeriesAdapter(this, seriesClickListener)
                .apply { appendItems(s.objects as List<Series>?) }

            SearchType.BOOKSETS -> BooksetAdapter(this, onBooksetClickListener)
                .apply { appendItems(s.objects as List<Bookset>?) }

            // AUDIOBOOK takes the same BookInfo items as BOOK but shows them with the card
            // adapter.
            SearchType.AUDIOBOOK -> BookCardAdapter(this, bookListener, bookActionListener)
                .apply { appendItems(s.objects as List<BookInfo>?) }

            SearchType.NICHE -> GenreAdapter(this, nicheListener)
                .apply { appendItems(s.objects as List<Genre>?) }

            SearchType.GENRE -> GenreShortAdapter(this, genreListener)
                .apply { appendItems(s.objects as List<GenreShort>?) }

            SearchType.TAG -> TagItem(this, onTagClickListener)
                .apply { appendItems(s.objects as List<Tag>?) }

            SearchType.RIGHTHOLDERS -> SearchRightAdapter(this, onRightHolderClickListener)
                .apply { appendItems(s.objects as List<SearchRightHolder>?) }
        }

        // The list goes in right after the title, at index 1, and the loader follows at index 2.
        addBinder(binder)

        addBinder(SearchLoaderAdapter(this))

        // Only the new list binder is told its data changed here.
        binder.notifyBinderDataSetChanged()
    }

    /**
     * Appends one more page to the list at index 1. start is the count before appending, so with
     * 20 items shown and a page of 20, rows 20 to 39 of that binder are reported as inserted.
     */
    private fun <D> bindEnvelope(envelope: Envelope<out D>) {
        val binder = getDataBinder(1) as ItemListAdapter<D, *>
        val start = binder.getItemCount()
        binder.appendItems(envelope.objects)
        binder.notifyBinderItemRangeInserted(start, envelope.objects.size)
    }

    /**
     * Every listed type takes the same path, so type only matters to appendResults, which must
     * have run with a positive total first.
     */
    fun bindResults(results: Envelope<*>) {
        when (type) {
            SearchType.BOOK,
            SearchType.AUTHOR,
            SearchType.BOOKSETS,
            SearchType.SERIES,
            SearchType.AUDIOBOOK,
            SearchType.NICHE,
            SearchType.GENRE,
            SearchType.TAG,
            SearchType.RIGHTHOLDERS,
            SearchType.PODCASTS -> bindEnvelope(results)
        }
    }

    /**
     * Uses == to find the first stored item equal to bookInfo, puts the given instance in its
     * place, and refreshes only that row; the book must already be in the binder that
     * getBookBinder returns.
     */
    fun updateBook(bookInfo: BookInfo) {
        val binder = getBookBinder(bookInfo)
        val i = binder.getItems().indexOfFirst { it == bookInfo }
        binder.getItems()[i] = bookInfo
        binder.notifyBinderItemChanged(i)
    }
}
