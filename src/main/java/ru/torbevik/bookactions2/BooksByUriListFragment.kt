/*
 * Shows a grid of books loaded for a BookFilter passed in the fragment arguments, with sorting,
 * filtering and add/remove-from-my-books actions on each card. onCreate reads the arguments, and
 * onResume or onRefreshData loads the books through LoadBookInfoByUriUseCase in a coroutine tied
 * to the view lifecycle. The result becomes a BookListAdapter that is wired into the grid. Filter
 * requests from FilterViewModel, fed by the FilterActivity result under request code 112, and sort
 * changes are both written into the BookFilter and trigger a reload. Add/remove outcomes arrive as
 * LiveData from AdditionToMyBooksViewModel and refresh the affected card, and onPause writes the
 * filter state back into the arguments.
 */
package ru.torbevik.bookactions2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.ToolbarTheme
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.data.usecase.LoadBookInfoByUriUseCase
import ru.torbevik.data.usecase.genre.GetGenreById
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.collection.analytics.AddToCollectionAnalytics
import ru.torbevik.collection.analytics.DeleteFromCollectionAnalytics
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.DefaultFilters
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.ui.filters.FilterActivity
import ru.torbevik.filters.fragment.FilterView
import ru.torbevik.feature.user.books.analytics.params.AddSource
import ru.torbevik.feature.user.books.analytics.params.DeleteSource
import ru.torbevik.userbooks.actions.toast.BookAddedNotifier
import ru.torbevik.userbooks.actions.toast.BookDeletedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotAddedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotDeletedNotifier
import ru.torbevik.userbooks.presentation.viewmodel.AdditionToMyBooksViewModel
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.adapter.BookListAdapter
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.filter.SortOption

class BooksByUriListFragment : BooksListFragment(), BookCardView.BookCardListener, StatusView.ActionListener, FilterView<FilterViewModel>, BookActionListener {

    /**
     * Stays null until the TITLE argument or the genre lookup in loadTitleForGenreDeeplink sets
     * it; once non-null, that lookup is skipped.
     */
    private var title: String? = null
    /**
     * The BookFilter every load, sort and filter step works on; when it is null, onRefreshData and
     * onSortTypeChanged return without doing anything.
     */
    private var mResourceUri: BookFilter? = null
    /**
     * Set from the load response's code and used both as the subtitle count and as the adapter's
     * load threshold.
     */
    private var itemCount = 0
    private var adapter: BookListAdapter? = null
    /**
     * True when the last applied FilterParameters were not default; it selects the status screen
     * in updateViewState and survives recreation through onPause.
     */
    private var filterWasApplied = false
    override lateinit var availableFilters: AvailableFilters

    override lateinit var viewModel: FilterViewModel

    /**
     * Holds the running load so that a new refresh or onStop can cancel it.
     */
    private var loadJob: Job? = null

    var hasBookFilter = true
    var hasBookSort = true

    private var disposables = CompositeDisposable()

    /**
     * Read from the HAS_PAGING argument and copied into the adapter's autoLoad.
     */
    private var hasPaging = true

    private val bookViewModel: AdditionToMyBooksViewModel by viewModel()
    private val booksUseCase: LoadBookInfoByUriUseCase by inject()
    private val genreUseCase: GetGenreById by inject()
    private val analytics: AddToCollectionAnalytics by inject()
    private val shelfAnalytics: DeleteFromCollectionAnalytics by inject()

    /**
     * viewModel must be assigned before readArguments, because readArguments calls
     * viewModel.setAppliedFilters when DEFAULT_FILTERS is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = get()
        setRefreshEnabled(true)
        readArguments(arguments)
        // The initial sort is POPULAR on every creation; it is applied only when a URI argument
        // was read.
        mResourceUri?.let { applySort(SortOption.POPULAR, it) }
    }

    /**
     * With a filter applied and an adapter holding no items, the list and refresh layouts are
     * hidden and the status view is shown instead. An empty list with no filter applied, or no
     * adapter yet, falls through to the base handling.
     */
    override fun updateViewState() {
        val adapter = adapter
        if (adapter != null && !adapter.hasItems() && filterWasApplied) {

            setViewVisible(recyclerView, false)
            setViewVisible(refreshLayout, false)
            setViewVisible(statusRefreshLayout, true)
            setStatus(StatusView.FACTORY.build())
            setSpinnerVisibility(View.GONE)
        } else {
            super.updateViewState()
        }
    }

    override fun onActionClick() {
        // The status is compared with a fresh FACTORY.build() value, the same value
        // updateViewState sets. When they match, the filters are reset and the restore is tracked;
        // any other status just reloads.
        if (statusView.status == StatusView.FACTORY.build()) {
            loadFilteredBooks()
            trackFilterRestore()
        } else {
            onRefreshData()
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_books_by_uri_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binds the toolbar and filter UI, and starts observing filter requests, before the
        // parameters are saved so the observer is already attached.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        ToolbarTheme.setupToolbarYellowThemeWithFilter(view.findViewById<View>(R.id.books_list_toolbar) as Toolbar, this)
        FilterView.FilterViewHelper.bind(this, view, viewLifecycleOwner)
        observeFilterParameters()
        FilterView.FilterViewHelper.setMenuVisible(this, isSubtitleEnabled())

        // Seeds the filter view model with the current URI's language, type, subscription and sync
        // values; the last argument is !filterWasApplied.
        viewModel.saveParameters(FilterParameters(mResourceUri?.language, mResourceUri?.type, mResourceUri?.subscriptionIds, mResourceUri?.isSynced, !filterWasApplied))

        // All four observers are tied to viewLifecycleOwner, so each view created registers them
        // again and they stop when that view is destroyed.
        bookViewModel.addSuccess.observe(viewLifecycleOwner, Observer { showBookAdded(it) })
        bookViewModel.addFailure.observe(viewLifecycleOwner, Observer { showBookNotAdded(it) })
        bookViewModel.removeSuccess.observe(viewLifecycleOwner, Observer { showBookDeleted(it) })
        bookViewModel.removeFailure.observe(viewLifecycleOwner, Observer { showBookNotDeleted(it) })
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Runs only when no title is known and the filter has at least one genre id. The first genre
     * id is looked up; a missing genre gives an empty title.
     */
    private suspend fun loadTitleForGenreDeeplink(booksUri: BookFilter) {
        if (title != null) {
            return
        }

        if (booksUri.genreIds.isNotEmpty()) {
            title = genreUseCase(booksUri.genreIds.first())?.name.orEmpty()
            setActivityTitle(title)
        }
    }

    override fun onRefreshData() {
        val uri = mResourceUri ?: return

        // Cancelling the previous job ensures that only the latest request updates the list, for
        // example when a sort change arrives during a load.
        loadJob?.cancel()
        loadJob = viewLifecycleScope.launch {
            val response = booksUseCase.loadBookInfoByUri(uri)

            // itemCount and the title lookup are updated before the isAdded check, so they change
            // even when the fragment has been detached meanwhile.
            itemCount = response.code
            loadTitleForGenreDeeplink(uri)

            // After the suspending calls the fragment may no longer be attached; UI work is
            // skipped then.
            if (!isAdded) return@launch

            showLoadingState(false)
            refreshSubtitle()
            if (response.isError) {
                applyState(false, true)
            } else {
                setSpinnerVisibility(View.VISIBLE)
                // Each successful load builds a new adapter from the returned list and replaces
                // the previous one, which is dropped.
                adapter = createAdapter(response.getData<List<BookInfo>>())
                attachAdapter(adapter!!)
                setAdapter(adapter)
                updateViewState()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Writes the current URI and the filter flag back into the arguments, so that
        // readArguments in a recreated fragment restores the filtered state instead of the
        // original one.
        val bundle = arguments
        if (bundle != null) {
            bundle.putSerializable("URI", mResourceUri)
            bundle.putBoolean("FILTER_WAS_APPLIED", filterWasApplied)
        }
        arguments = bundle
    }

    override fun onBookCardClick(view: BookCardView, bookInfo: BookInfo) {
        val bundle = Bundle()
        bundle.putLong("id", bookInfo.id)
        bundle.putBoolean("isAudio", bookInfo.isAudioBook)
        // The source screen received in the arguments is forwarded to the book card, with
        // PRODUCT_SEARCH when none was given.
        val source = arguments?.getSerializable("BookcardFragment.sourceScreen")
            ?: UserBookAddSource.PRODUCT_SEARCH
        bundle.putSerializable("BookcardFragment.sourceScreen", source)

        (activity as ActivityBase?).let {
            (it as? MainActivity)?.openScreenWithArgs(Screen.BOOKCARD, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        setActivityTitle(title)
        refreshSubtitle()

        // The first resume, or a resume after onStop cancelled an unfinished load, loads data.
        // Otherwise the kept adapter is attached to the current view again without a network call.
        if (adapter == null) {
            onRefreshData()
        } else {
            attachAdapter(adapter!!)
            setAdapter(adapter)
            setSpanSizeLookup(adapter!!, linearLayoutManager as GridLayoutManager, columnCount)
            updateViewState()
        }
    }

    override fun isSubtitleEnabled(): Boolean = hasBookFilter

    override fun isSpinnerEnabled(): Boolean = hasBookSort

    /**
     * A click removes the book from my books and a long click adds it; each action is tracked
     * before the view model is called.
     */
    override fun onBookClicked(book: BookInfo) {
        trackDeleteFromList(book)
        bookViewModel.onRemoveBookFromMyBooksClicked(book)
    }

    override fun onStop() {
        super.onStop()
        loadJob?.cancel()
    }

    /**
     * Without a URI the new sort is ignored; otherwise it is written into the URI and the list
     * reloads.
     */
    override fun onSortTypeChanged(oldSortType: SortOption, bookSort: SortOption) {
        val uri = mResourceUri ?: return

        applySort(bookSort, uri)
        onRefreshData()
    }

    override fun onBookLongClicked(book: BookInfo) {
        trackAddToList(book)
        bookViewModel.onAddBookToMyBooksClicked(book)
    }

    /**
     * A zero or negative count hides the subtitle. For a count of 5, the quantity string for 5
     * books is picked according to currentFilter.
     */
    override fun updateSubtitle(count: Int) {
        if (count <= 0) {
            hideSubtitle()
            return
        }

        val resId = CountQuantityStrings.getBooksCountQuantityStringByType(resources, count, currentFilter)
        showSubtitle(resId)
    }

    override fun applyFilters(filterParameters: FilterParameters, availableFilters: AvailableFilters) {
        val context = requireContext()
        val intent = FilterActivity.createIntent(context, filterParameters, availableFilters)
        // Request code 112 must match the check in onActivityResult, which hands the result to
        // FilterViewHelper.
        startActivityForResult(intent, 112)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 112) {
            FilterView.FilterViewHelper.onActivityResult(this, resultCode, data)
        }
    }

    private fun applyFilterParameters(parameters: FilterParameters?) {
        // When the BOOK_TYPE_AFTER_FILTERING argument is set, its apiValue replaces whatever book
        // type the user picked in the filter.
        val authorizedFilterType: BooksTypeFilter? = arguments?.getSerializable("BOOK_TYPE_AFTER_FILTERING") as BooksTypeFilter?

        mResourceUri?.let { uri ->
            applyTitle(parameters?.language, uri)
            applySearch(authorizedFilterType?.apiValue ?: parameters?.bookType, uri)
            applyAuthor(parameters?.subscription, uri)
            applySynced(parameters?.synchronizedBooks, uri)

            // Reloads and refreshes the subtitle only when a URI exists. A null parameters object
            // passes nulls to each apply* call.
            onRefreshData()
            refreshSubtitle()
        }
    }

    private fun createAdapter(items: List<BookInfo>): BookListAdapter {
        // The !! requires mResourceUri to be set; the only caller, onRefreshData, checks it first.
        val clonedUri = mResourceUri!!.copy()

        return BookListAdapter(context, items, clonedUri).also {
            it.autoLoad = this.hasPaging
            it.cardListener = this
            it.onAutoLoadChanged(false)
            it.bookActionListener = this
            // The threshold is set only for a positive itemCount, so a zero or negative code
            // leaves the adapter default.
            if (itemCount > 0) {
                it.setLoadThreshold(itemCount)
            }
        }
    }

    /**
     * Each of the four handlers shows its notifier and then asks the adapter to redraw the book,
     * so the card reflects the outcome.
     */
    private fun showBookNotAdded(book: BookInfo) {
        BookNotAddedNotifier().show(requireActivity(), book)
        adapter?.updateBook(book)
    }

    private fun showBookAdded(book: BookInfo) {
        BookAddedNotifier().show(requireActivity(), book)
        adapter?.updateBook(book)
    }

    private fun showBookNotDeleted(book: BookInfo) {
        BookNotDeletedNotifier().show(requireActivity(), book)
        adapter?.updateBook(book)
    }

    private fun showBookDeleted(book: BookInfo) {
        BookDeletedNotifier().show(requireActivity(), book)
        adapter?.updateBook(book)
    }

    private fun readArguments(bundle: Bundle?) {
        if (bundle != null) {
            title = bundle.getString("TITLE")
            // The cast expects a URI argument; the bundle from newArguments always contains one.
            mResourceUri = bundle.getSerializable("URI") as BookFilter
            bundle.getInt("COUNT_AUDIO", 0)
            bundle.getInt("COUNT_TEXT", 0)
            hasBookSort = bundle.getBoolean("HAS_BOOK_SORT", true)
            hasBookFilter = bundle.getBoolean("HAS_BOOK_FILTER", true)
            filterWasApplied = bundle.getBoolean("FILTER_WAS_APPLIED", false)
            hasPaging = bundle.getBoolean("HAS_PAGING", true)
            // Missing filters fall back to a default AvailableFilters, so the lateinit property is
            // set whenever arguments exist.
            availableFilters = bundle.getParcelable<AvailableFilters>("availableFilters") ?: AvailableFilters()
            // Default filters set currentFilter from their book type and pre-apply their values as
            // strings, with subscription and sync converted via toString.
            bundle.getParcelable<DefaultFilters>("DEFAULT_FILTERS")?.let { defaultFilters ->
                defaultFilters.bookType?.let { currentFilter = it }
                viewModel.setAppliedFilters(
                    FilterParameters(
                        defaultFilters.language,
                        defaultFilters.bookType?.apiValue,
                        defaultFilters.subscription?.toString(),
                        defaultFilters.isSynced?.toString()
                    )
                )
            }
        }
    }

    private fun loadFilteredBooks() {
        // Resetting the view model is expected to emit new parameters through applyRequests, and
        // observeFilterParameters then reloads with them.
        viewModel.reset()
    }

    private fun trackAddToList(bookInfo: BookInfo) {
        analytics.trackAddToCollection(bookInfo.isAudioBook, bookInfo.id, bookInfo.subscriptionId, AddSource.LIST_ADD)
    }

    private fun trackDeleteFromList(bookInfo: BookInfo) {
        shelfAnalytics.trackDeleteFromCollection(bookInfo.isAudioBook, DeleteSource.LIST)
    }

    private fun trackFilterRestore() {
        AnalyticsTracker.EventBuilder(R.string.event_filter_restore_to_default).sendToEventLogger()
    }

    /**
     * View type 0 takes one column and view type Int.MAX_VALUE - 1 spans the whole row. With
     * spanCount 3, for example, these are 1 and 3.
     */
    private fun setSpanSizeLookup(adapter: RecyclerView.Adapter<*>, layoutManager: GridLayoutManager, spanCount: Int) {
        val defaultSpanSize = 1
        layoutManager.spanCount = spanCount
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    0 -> defaultSpanSize
                    Int.MAX_VALUE - 1 -> spanCount
                    else -> -1
                }
            }
        }
    }

    private fun attachAdapter(adapter: BookListAdapter) {
        val gridLayoutManager = linearLayoutManager as GridLayoutManager
        // The old adapter's scroll listener is removed first, so only the current adapter's
        // listener stays attached.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(adapter.scrollListener)
        setSpanSizeLookup(adapter, gridLayoutManager, columnCount)
    }

    /**
     * Each emission records whether a non-default filter is active and then rewrites the URI and
     * reloads.
     */
    private fun observeFilterParameters() {
        viewModel.applyRequests().observe(viewLifecycleOwner, Observer<FilterParameters> {
            this.filterWasApplied = !it.isDefault
            applyFilterParameters(it)
        })
    }

    private fun refreshSubtitle() {
        updateSubtitle(itemCount)
    }

    companion object {

        /**
         * Null optional values are left out of the bundle so that readArguments applies its own
         * defaults. There is no HAS_PAGING parameter; that key can only come through
         * cardHolderParams or extras, and is otherwise read as true.
         */
        fun newArguments(
            uri: BookFilter,
            title: String? = null,
            countText: Int? = null,
            countAudio: Int? = null,
            filters: AvailableFilters? = null,
            defaultFilters: DefaultFilters? = null,
            hasBookFilter: Boolean = true,
            hasBookSort: Boolean = true,
            filterWasApplied: Boolean = false,
            bookAuthorizationFilter: BooksTypeFilter? = null,
            cardHolderParams: Bundle? = null,
            sourceScreen: UserBookAddSource? = null,
            extras: Bundle? = null
        ): Bundle {
            val args = Bundle()
            args.putSerializable("URI", uri)
            if (title != null) {
                args.putString("TITLE", title)
            }
            if (countText != null) {
                args.putInt("COUNT_TEXT", countText)
            }
            if (countAudio != null) {
                args.putInt("COUNT_AUDIO", countAudio)
            }
            if (filters != null) {
                args.putParcelable("availableFilters", filters)
            }
            if (defaultFilters != null) {
                args.putParcelable("DEFAULT_FILTERS", defaultFilters)
            }
            args.putBoolean("HAS_BOOK_FILTER", hasBookFilter)
            args.putBoolean("HAS_BOOK_SORT", hasBookSort)
            args.putBoolean("FILTER_WAS_APPLIED", filterWasApplied)
            if (bookAuthorizationFilter != null) {
                args.putSerializable("BOOK_TYPE_AFTER_FILTERING", bookAuthorizationFilter)
            }
            // cardHolderParams and then extras are merged last, so their keys overwrite values put
            // above, and extras wins over cardHolderParams.
            if (cardHolderParams != null) {
                args.putAll(cardHolderParams)
            }
            if (sourceScreen != null) {
                args.putSerializable("BookcardFragment.sourceScreen", sourceScreen)
            }
            if (extras != null) {
                args.putAll(extras)
            }
            return args
        }

        fun newInstance(params: Bundle): BooksByUriListFragment {
            val fragment = BooksByUriListFragment()
            fragment.arguments = params
            return fragment
        }
    }
}
