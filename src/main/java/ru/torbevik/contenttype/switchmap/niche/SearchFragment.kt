/*
 * Runs a search screen that shows results in a two-column grid, with a block of recommended books
 * beside them. In onViewCreated the query is taken from saved state or from the fragment
 * arguments, and the SearchViewModel LiveData streams are observed. Each Search result rebuilds a
 * SearchResultsAdapter that calls back into this fragment for every kind of click. Most clicks are
 * passed to the host activity together with the current query. Adding and removing books goes
 * through AdditionToMyBooksViewModel, and its outcome streams show a notifier and refresh the
 * affected row. The list scroll state, status and query are written into the arguments Bundle in
 * onPause and read back in onResume.
 */
package ru.torbevik.contenttype.switchmap.niche

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.observe
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.R
import ru.torbevik.author.AuthorClickListener
import ru.torbevik.author.onAuthorClick
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.events.OrientationChangedEvent
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.contenttype.switchmap.ordered.SearchResultsAdapter
import ru.torbevik.contenttype.switchmap.ordered.viewTypes
import ru.torbevik.catalog.adapters.BooksetClickListener
import ru.torbevik.catalog.adapters.GenreClickListener
import ru.torbevik.catalog.adapters.GenreShortClickListener
import ru.torbevik.catalog.adapters.SearchMoreItem
import ru.torbevik.catalog.adapters.SearchRightAdapter
import ru.torbevik.catalog.adapters.SearchTitleAllItem
import ru.torbevik.catalog.adapters.SeriesClickListener
import ru.torbevik.catalog.adapters.TagItem
import ru.torbevik.feature.search.presentation.component.BookSearchSummaryView
import ru.torbevik.search.presentation.viewmodel.SearchViewModel
import ru.torbevik.search.type.SearchType
import ru.torbevik.collection.analytics.AddToCollectionAnalytics
import ru.torbevik.collection.analytics.DeleteFromCollectionAnalytics
import ru.torbevik.feature.user.books.analytics.params.AddSource
import ru.torbevik.feature.user.books.analytics.params.DeleteSource
import ru.torbevik.userbooks.actions.toast.BookAddedNotifier
import ru.torbevik.userbooks.actions.toast.BookDeletedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotAddedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotDeletedNotifier
import ru.torbevik.userbooks.presentation.viewmodel.AdditionToMyBooksViewModel
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.RecyclerListFragment
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.Tag
import ru.torbevik.net.model.search.Search
import ru.torbevik.net.model.search.SearchRightHolder
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.torbevik.tools.layout.NpaGridLayoutManager
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BooksCategoryView

/**
 * The fragment implements every click-listener interface the results adapter needs, so
 * createResultsAdapter can pass this for most listener slots.
 */
class SearchFragment :
    RecyclerListFragment(),
    BookCardView.BookCardListener,
    StatusView.ActionListener,
    SearchTitleAllItem.OnTitleAllClickListener,
    BookSearchSummaryView.SearchSummaryListener,
    GenreShortClickListener,
    GenreClickListener,
    SeriesClickListener,
    BooksetClickListener,
    TagItem.OnTagClickListener,
    AuthorClickListener,
    SearchRightAdapter.SearchRightClickListener,
    SearchMoreItem.OnMoreClickListener,
    BookActionListener {
    /**
     * These views are looked up on each access through requireView, so reading them before
     * onViewCreated or after the view is destroyed throws.
     */
    private val recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)
    private val recommendedBooks: BooksCategoryView get() = requireView().findViewById(R.id.recommendedBooks)
    private val bookRecommendationContainer: View get() = requireView().findViewById(R.id.bookRecommendationContainer)

    /**
     * The adapter is kept so that add and remove outcomes can refresh a single book; it stays null
     * until the first search result arrives, and updates before then are skipped.
     */
    private var resultsAdapter: SearchResultsAdapter? = null
    /**
     * Set in onCreate from dimension resources and read by createItemDecorations; both stay 0
     * until onCreate runs.
     */
    private var gridMargin = 0
    private var gridPaddingHorizontal = 0
    /**
     * Full-width items take both spans; an item given a span of 1 shares its row.
     */
    private val spanCount = 2

    /**
     * Reads the LayoutManager state that saveListState stored in the arguments during onPause;
     * returns null when there are no arguments or nothing was stored.
     */
    private val savedListState: Parcelable?
        get() {
            val args = arguments
            return if (args != null && args.containsKey(STATE_EXTRA)) {
                args.getParcelable(STATE_EXTRA)
            } else {
                null
            }
        }

    private val searchViewModel by viewModel<SearchViewModel>()

    private val recommendationsViewModel by viewModel<AdditionToMyBooksViewModel>()

    private val analyticsTracker by inject<AddToCollectionAnalytics>()

    private val analyticsListTracker by inject<DeleteFromCollectionAnalytics>()

    override fun shouldSetActivityTitle(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_search
    }

    /**
     * Re-runs the search with the query the view model already holds; the status view's action
     * button comes here too.
     */
    override fun onRefreshData() {
        searchViewModel.search()
    }

    override fun onActionClick() {
        onRefreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRefreshEnabled(true)
        setHasCustomStyle(true)
        gridMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
        gridPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.card_grid_padding_left_right)
    }

    override fun onAuthorClick(author: Author) {
        requireActivity().onAuthorClick(author)
    }

    override fun onBooksetClick(bookset: Bookset) {
        requireActivity().onBooksetClick(bookset)
    }

    override fun onGenreShortClick(genre: GenreShort) {
        requireActivity().onGenreClick(genre)
    }

    override fun onGenreClick(genre: Genre) {
        requireActivity().onNicheClick(genre)
    }

    override fun onSearchRightClick(rightsHolder: SearchRightHolder) {
        requireActivity().onRightHolderClick(rightsHolder)
    }

    override fun onSeriesClick(series: Series) {
        requireActivity().onSerieClick(series)
    }

    override fun onTagClick(tag: Tag) {
        requireActivity().onTagClick(tag)
    }

    /**
     * Both this handler and onSummarySelected pass the current query, so the opened screen
     * continues the same search.
     */
    override fun onTitleAllClick(type: SearchType) {
        requireActivity().onSummaryTypeClick(type, searchViewModel.query)
    }

    override fun onSummarySelected(summary: SearchType) {
        requireActivity().onSummaryTypeClick(summary, searchViewModel.query)
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        return arrayListOf<RecyclerView.ItemDecoration>(
            GridSpacingItemDecoration(spanCount, gridPaddingHorizontal, gridMargin, true)
        )
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        val gridLayoutManager: NpaGridLayoutManager = NpaGridLayoutManager(context, spanCount)
        // On phones every item spans 2, which gives one item per row. On non-phones in landscape,
        // a position contained in viewTypes spans 1 and pairs up with its neighbour. A position
        // outside viewTypes, and any position in portrait, spans 2.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (isNotPhone()) {
                    if (isNotPortrait() && viewTypes.contains(position)) 1 else 2
                } else {
                    2
                }
            }
        }

        return gridLayoutManager
    }

    override fun onMoreClick(type: SearchType) {
        requireActivity().onShowMoreClick(type, searchViewModel.query)
    }

    /**
     * While loading, the list is hidden and the status layout shows a loading state; otherwise the
     * refresh spinner is stopped and updateVisibility(false) restores the normal layout.
     */
    override fun showLoadingState(showLoading: Boolean) {
        if (showLoading) {
            setViewVisible(recyclerView, false)
            setViewVisible(statusRefreshLayout, true)

            // The !! throws if the base class has no status view at this point.
            statusView!!.status = StatusView.FACTORY.loading()
        } else {
            stopRefreshing()
            updateVisibility(false)
        }
    }

    /**
     * Unregistering here keeps orientation events from reaching a paused fragment. The status,
     * query and scroll state go into the arguments Bundle, which stays with the fragment instance,
     * so onResume and a later onViewCreated can read them back.
     */
    override fun onPause() {
        super.onPause()

        EventBusUtils.unregister(this)

        val statusView = statusView
        if (statusView != null) {
            saveStatus(statusView.status)
        }

        val args = arguments
        if (args != null) {
            args.putString(QUERY_EXTRA, searchViewModel.query)
        }

        // The view still exists in onPause, so the recycler getter does not throw here.
        val layoutManager = recycler.layoutManager
        if (layoutManager != null) {
            val state = layoutManager.onSaveInstanceState()
            if (state != null) {
                saveListState(state)
            }
        }
    }

    /**
     * The cast requires the host to be MainActivity; with any other host it throws
     * ClassCastException.
     */
    override fun onBookCardClick(view: BookCardView, bookInfo: BookInfo) {
        val args: Bundle = Bundle()
        args.putLong("id", bookInfo.id)
        args.putBoolean("isAudio", bookInfo.isAudioBook())
        args.putSerializable(
            "BookcardFragment.sourceScreen",
            UserBookAddSource.PRODUCT_SEARCH
        )
        (activity as MainActivity).openScreenWithArgs(Screen.BOOKCARD, args)
    }

    /**
     * A long click adds the book to the user's books. Analytics are tracked before the request,
     * and the result arrives through the addSuccess or addFailure observers.
     */
    override fun onBookLongClicked(book: BookInfo) {
        trackAddToList(book)
        recommendationsViewModel.onAddBookToMyBooksClicked(book)
    }

    /**
     * registerIfAbsent matters because onOrientationChanged calls onResume again while the
     * fragment is already registered. The scroll position saved in onPause is then re-applied to
     * the LayoutManager.
     */
    override fun onResume() {
        super.onResume()

        EventBusUtils.registerIfAbsent(this)

        val state = this.savedListState
        if (state != null) {
            val layoutManager = recycler.layoutManager
            layoutManager?.onRestoreInstanceState(state)
        }
    }

    /**
     * The query saved here takes priority over the arguments when onViewCreated runs on a
     * recreated fragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(QUERY_EXTRA, searchViewModel.query)
    }

    /**
     * Removes the book from the user's books; the outcome comes back through removeSuccess or
     * removeFailure.
     */
    override fun onBookClicked(book: BookInfo) {
        trackDeleteFromList(book)
        recommendationsViewModel.onRemoveBookFromMyBooksClicked(book)
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed. The list
     * starts visible and the status layout starts hidden until the first status arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModels()

        setViewVisible(recyclerView, true)
        setViewVisible(refreshLayout, true)
        setViewVisible(statusRefreshLayout, false)
        setStatus(StatusView.FACTORY.hide())

        // On a fresh start the query comes from the arguments; after recreation it comes from the
        // saved state. A missing or null value becomes an empty string.
        if (savedInstanceState == null) {
            searchViewModel.query = arguments?.getString(QUERY_EXTRA, null) ?: ""
        } else {
            searchViewModel.query = savedInstanceState.getString(QUERY_EXTRA, null) ?: ""
        }

        // Recommended books open the book card through openBookCard, which tags the source as a
        // search recommendation and not a plain result.
        val recommendedBooksView: BooksCategoryView = recommendedBooks
        recommendedBooksView.setBookListener(object : BookCardView.BookCardListener {
            override fun onBookCardClick(view: BookCardView, book: BookInfo) {
                openBookCard(book)
            }
        })
    }

    /**
     * Only stores the query; the search itself runs on the next onRefreshData.
     */
    fun setQuery(query: String) {
        searchViewModel.query = query
    }

    /**
     * Loading, NetworkError and Empty hide the list and show the status layout, while Hide does
     * the reverse. Empty passes its own status object so that its specific content is displayed.
     * Any other Status subtype leaves the views unchanged.
     */
    private fun observeViewModels() {
        searchViewModel.status.observe(
            getViewLifecycleOwner(),
            Observer { status ->
                if (status is Status.Loading) {
                    recyclerView.setVisible(false)
                    refreshLayout.setVisible(false)
                    statusRefreshLayout.setVisible(true)
                    setStatus(StatusView.FACTORY.loading())
                } else if (status is Status.Hide) {
                    recyclerView.setVisible(true)
                    refreshLayout.setVisible(true)
                    statusRefreshLayout.setVisible(false)
                    setStatus(StatusView.FACTORY.hide())
                } else if (status is Status.NetworkError) {
                    recyclerView.setVisible(false)
                    refreshLayout.setVisible(false)
                    statusRefreshLayout.setVisible(true)
                    setStatus(StatusView.FACTORY.networkError())
                } else if (status is Status.Empty) {
                    recyclerView.setVisible(false)
                    refreshLayout.setVisible(false)
                    statusRefreshLayout.setVisible(true)
                    setStatus(status)
                }
            }
        )
        // Each new result replaces the whole adapter instead of updating the existing one.
        searchViewModel.searchResult.observe(
            getViewLifecycleOwner(),
            Observer { search ->
                setResultsAdapter(createResultsAdapter(search))
            }
        )
        searchViewModel.books.observe(
            getViewLifecycleOwner(),
            Observer { books ->
                recommendedBooks.setContent(books)
            }
        )
        // When recommendations exist, their container is shown, and the status view and
        // pull-to-refresh on the status layout are turned off; with no recommendations the reverse
        // applies.
        searchViewModel.hasBookRecommendations.observe(
            getViewLifecycleOwner(),
            Observer { hasBookRecommendations ->
                val recommendationsView: View = bookRecommendationContainer
                recommendationsView.setVisible(hasBookRecommendations)
                statusRefreshLayout.isEnabled = !hasBookRecommendations
                statusView.setVisible(!hasBookRecommendations)
            }
        )

        // Each outcome shows its matching notifier and then calls updateBook, so the row reflects
        // the book's current added or removed state.
        recommendationsViewModel.addSuccess.observe(getViewLifecycleOwner()) { b -> showBookAdded(b) }

        recommendationsViewModel.addFailure.observe(getViewLifecycleOwner()) { b -> showBookNotAdded(b) }

        recommendationsViewModel.removeSuccess.observe(getViewLifecycleOwner()) { b -> showBookDeleted(b) }

        recommendationsViewModel.removeFailure.observe(getViewLifecycleOwner()) { b -> showBookNotDeleted(b) }
    }

    /**
     * This fragment fills each listener slot except the series one, which gets a method reference
     * to onSeriesClick.
     */
    private fun createResultsAdapter(search: Search): SearchResultsAdapter {
        return SearchResultsAdapter(
            search,
            requireContext(),
            4,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this::onSeriesClick,
            this,
            this,
            this,
            this,
            this
        )
    }

    /**
     * The reference is kept for updateBook calls, and the adapter is handed to the base list
     * fragment for display.
     */
    private fun setResultsAdapter(adapter: SearchResultsAdapter) {
        resultsAdapter = adapter
        setAdapter(adapter)
    }

    private fun showBookNotAdded(book: BookInfo) {
        val bookNotAdded = BookNotAddedNotifier()
        bookNotAdded.show(requireActivity(), book)

        resultsAdapter?.updateBook(book)
    }

    private fun showBookAdded(book: BookInfo) {
        val bookAdded = BookAddedNotifier()
        bookAdded.show(requireActivity(), book)

        resultsAdapter?.updateBook(book)
    }

    private fun openBookCard(book: BookInfo) {
        val args = Bundle()
        args.putLong("id", book.id)
        args.putBoolean("isAudio", book.isAudioBook())
        // Unlike onBookCardClick, this adds source_type and source_id, the id of the opened book,
        // for recommendation attribution.
        args.putSerializable("source_type", "reco_search")
        args.putLong("source_id", book.id)
        args.putSerializable(
            "BookcardFragment.sourceScreen",
            UserBookAddSource.PRODUCT_SEARCH
        )
        (activity as MainActivity).openScreenWithArgs(Screen.BOOKCARD, args)
    }

    private fun showBookNotDeleted(book: BookInfo) {
        val bookNotDeleted = BookNotDeletedNotifier()
        bookNotDeleted.show(requireActivity(), book)

        resultsAdapter?.updateBook(book)
    }

    private fun showBookDeleted(book: BookInfo) {
        val bookDeleted = BookDeletedNotifier()
        bookDeleted.show(requireActivity(), book)

        resultsAdapter?.updateBook(book)
    }

    /**
     * Does nothing when the fragment has no arguments, so the scroll position is then not
     * restored.
     */
    private fun saveListState(state: Parcelable) {
        val args = arguments
        if (args != null) {
            args.putParcelable(STATE_EXTRA, state)
        }
    }

    /**
     * Same rule as saveListState: the status is stored only when arguments exist.
     */
    private fun saveStatus(status: Status) {
        val args = arguments
        if (args != null) {
            args.putParcelable(STATUS_EXTRA, status)
        }
    }

    /**
     * Reports the add with source LIST_ADD and source type "search", along with the book id,
     * subscription id and audio flag.
     */
    private fun trackAddToList(book: BookInfo) {
        analyticsTracker.trackAddToCollection(
            book.isAudioBook(),
            book.id,
            book.subscriptionId,
            AddSource.LIST_ADD,
            sourceType = "search"
        )
    }

    /**
     * The delete event carries only the audio flag and the LIST source, not the book id.
     */
    private fun trackDeleteFromList(book: BookInfo) {
        analyticsListTracker.trackDeleteFromCollection(
            book.isAudioBook(),
            DeleteSource.LIST
        )
    }

    /**
     * Delivered on the main thread. Calling onResume leaves the EventBus registration unchanged,
     * since it is already present, and re-applies the saved scroll state after the layout changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationChanged(event: OrientationChangedEvent) {
        onResume()
    }

    /**
     * The keys name entries in both the arguments and the saved-state Bundles; queryKey exposes
     * the query key to callers outside this class.
     */
    companion object {
        private val QUERY_EXTRA = "QUERY_KEY"
        private val STATUS_EXTRA = "STATUS_KEY"
        private val STATE_EXTRA = "STATE_KEY"

        /**
         * The query is stored under the key that onViewCreated reads on a fresh start.
         */
        private fun createArgs(query: String): Bundle {
            val args: Bundle = Bundle()
            args.putString(queryKey, query)
            return args
        }

        val queryKey: String
            get() = QUERY_EXTRA

        /**
         * The query given here becomes the initial search text; the search itself starts through
         * onRefreshData.
         */
        fun newInstance(query: String): SearchFragment {
            val searchFragment: SearchFragment = SearchFragment()
            searchFragment.setArguments(createArgs(query))
            return searchFragment
        }
    }
}
