/*
 * Shows one content type's search results as a paged two-column grid, with a collapsing toolbar
 * title, pull-to-refresh and a status view for loading, content and error. The query, SearchType
 * ordinal and optional total count come from the arguments bundle. Pages are fetched by loadPage
 * through GetSearchResultsPage, using loadedCount as the offset. shelfState and the adapter share
 * a loading flag that is set while a request runs, and shelfState.canLoadMore follows the page
 * meta's next link. onPause writes the status and list scroll state back into the arguments, and
 * onResume reads them to decide whether to reload or just show the content.
 */
package ru.torbevik.contenttype.switchmap.niche

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.properties.Delegates
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import ru.torbevik.R
import ru.torbevik.author.AuthorClickListener
import ru.torbevik.author.onAuthorClick
import ru.torbevik.common.android.plusAssign
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.events.OrientationChangedEvent
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.collection.analytics.AddToCollectionAnalytics
import ru.torbevik.collection.analytics.DeleteFromCollectionAnalytics
import ru.torbevik.contenttype.switchmap.primary.GetSearchResultsPage
import ru.torbevik.contenttype.switchmap.ordered.SearchPagedAdapter
import ru.torbevik.catalog.adapters.BooksetClickListener
import ru.torbevik.catalog.adapters.GenreClickListener
import ru.torbevik.catalog.adapters.GenreShortClickListener
import ru.torbevik.catalog.adapters.SearchRightAdapter
import ru.torbevik.catalog.adapters.SearchTitleAllItem
import ru.torbevik.catalog.adapters.SeriesClickListener
import ru.torbevik.catalog.adapters.TagItem
import ru.torbevik.search.type.SearchType
import ru.torbevik.feature.user.books.analytics.params.AddSource
import ru.torbevik.feature.user.books.analytics.params.DeleteSource
import ru.torbevik.userbooks.actions.toast.BookAddedNotifier
import ru.torbevik.userbooks.actions.toast.BookDeletedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotAddedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotDeletedNotifier
import ru.torbevik.userbooks.presentation.viewmodel.AdditionToMyBooksViewModel
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.Tag
import ru.torbevik.net.model.search.SearchRightHolder
import ru.torbevik.net.model.search.SearchWithMeta
import ru.torbevik.tools.layout.NpaGridLayoutManager
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.shelves.detail.ToolbarScrollHelper
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.book.BookCardView
import app.toolbar.ToolbarTheme
import app.ui2.tint

/**
 * Фрагмент для экранов поиска по типу контента
 */
class SearchByTypeFragment :
    BaseDialogFragment(),
    BookCardView.BookCardListener,
    StatusView.ActionListener,
    SearchTitleAllItem.OnTitleAllClickListener,
    GenreShortClickListener,
    GenreClickListener,
    SeriesClickListener,
    BooksetClickListener,
    TagItem.OnTagClickListener,
    AuthorClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    SearchRightAdapter.SearchRightClickListener,
    BookActionListener {

    private val api: MyBookApi by inject()
    private val viewModel: AdditionToMyBooksViewModel by viewModel()
    private val addToListTracker: AddToCollectionAnalytics by inject()
    private val listTracker: DeleteFromCollectionAnalytics by inject()

    private val getSearchResultsPage: GetSearchResultsPage by inject()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Its loading and canLoadMore flags are set around every page request in loadPage and
     * onRefresh. Its bindScrollTitle call receives loadPage as a callback.
     */
    var shelfState = ToolbarScrollHelper()
    /**
     * meta stays null until the first page arrives, and that null selects the first-page branch in
     * loadPage. onRefresh replaces the object to go back to that branch.
     */
    var searchMeta = SearchWithMeta()
    /**
     * Delegates.notNull throws if this is read before onCreate assigns it. The span lookup and
     * onCreateView both read it.
     */
    private var adapter by Delegates.notNull<SearchPagedAdapter>()
    var statusView by Delegates.notNull<StatusView>()
    private var refreshEnabled = true
    private val spanCount = 2
    private var defaultMargin = 0
    private var cardGridPadding = 0
    private var scrollView: NestedScrollView? = null
    /**
     * This is the offset sent with each page request. It grows by each page's object count, so a
     * first page of 20 objects makes the next request start at 20.
     */
    var loadedCount = 0
    private var refreshLayout: SwipeRefreshLayout? = null
    var recyclerView: RecyclerView? = null

    /**
     * When no status was saved, this returns loading(), so a fresh fragment passes onResume's
     * check and loads.
     */
    private val savedStatus: Status?
        get() {
            val args = arguments
            return if (args != null && args.containsKey(KEY_STATUS)) {
                args.getParcelable(KEY_STATUS)
            } else {
                StatusView.loading()
            }
        }

    private val savedState: Parcelable?
        get() = arguments
            ?.takeIf { it.containsKey(KEY_STATE) }
            ?.getParcelable(KEY_STATE)

    /**
     * Throws IllegalStateException when there are no arguments or QUERY_KEY is missing.
     */
    private val query: String
        get() = requireArguments().getString(KEY_QUERY) ?: error("Empty query")

    /**
     * TYPE_KEY holds the enum ordinal, not the name. An ordinal outside SearchType.values()
     * throws.
     */
    private val type: SearchType
        get() = SearchType.values()[requireArguments().getInt(KEY_TYPE)]

    /**
     * Null when COUNT_KEY is absent. The title then uses 0, and bindEnvelope falls back to the
     * page's totalCount.
     */
    private val count: Int?
        get() = arguments?.takeIf { it.containsKey(KEY_COUNT) }?.getInt(KEY_COUNT)

    override fun shouldSetActivityTitle() = false

    /**
     * The adapter is created here, before any view exists, because onCreateView and the span
     * lookup both need it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasCustomStyle(true)
        adapter = createAdapter()
        defaultMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
        cardGridPadding = resources.getDimensionPixelSize(R.dimen.card_grid_padding_left_right)
    }

    /**
     * Views are wired in this order: refresh layout, grid with spacing decoration, status view,
     * toolbar, then the scroll-title binding, which needs the layout manager that was set just
     * before.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_search_by_type, container, false)
        refreshLayout = rootView.findViewById(R.id.refresh)
        setupRefresh(refreshLayout)
        setRefreshEnabled(true)

        recyclerView = rootView.findViewById(R.id.recycler)
        recyclerView?.layoutManager = createLayoutManager(context)
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = spanCount,
                horizontalSpacing = cardGridPadding,
                verticalSpacing = defaultMargin,
                includeEdge = true
            )
        )
        recyclerView?.adapter = adapter
        recyclerView?.isNestedScrollingEnabled = false
        statusView = rootView.findViewById<StatusView>(R.id.status).apply {
            actionListener = this@SearchByTypeFragment
        }
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)?.apply {
            ToolbarTheme.setupToolbarYellowThemeWithBack(this, this@SearchByTypeFragment)
        }
        scrollView = rootView.findViewById(R.id.scroll)
        val actionBarHeight = AppUtils.getActionBarSize(context)
        // NICHE titles put the query into a string. Every other type uses a plural resource chosen
        // by count, where a missing count reads as 0.
        val title = when (type) {
            SearchType.NICHE -> resources.getString(type.titleRes, query)
            else -> resources.getQuantityString(type.resultRes, count ?: 0, count ?: 0)
        }
        shelfState.bindScrollTitle(
            scrollView,
            recyclerView?.layoutManager as GridLayoutManager,
            actionBarHeight,
            toolbar,
            title
        ) { loadPage() }
        return rootView
    }

    /**
     * Clearing in onDestroy rather than onDestroyView lets a request started before the view was
     * rebuilt still deliver its result.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * The field refreshLayout is already assigned before this is called, so tint() reaches the
     * same view that was passed in.
     */
    private fun setupRefresh(refresh: SwipeRefreshLayout?) {
        refresh?.apply {
            setOnRefreshListener(this@SearchByTypeFragment)
            isEnabled = refreshEnabled
            refreshLayout?.tint()
            // The pull distance is a quarter of the screen height, so 1920 px gives 480 px. A zero
            // height keeps the widget's default.
            val progressViewEndOffset = AppUtils.getScreenHeight() / 4
            if (progressViewEndOffset > 0) {
                setDistanceToTriggerSync(progressViewEndOffset)
            }
        }
    }

    /**
     * Order matters here. Pending requests are dropped first so they cannot write into the new
     * adapter. The offset and meta are then reset so the next page goes through bindEnvelope. Both
     * loading flags are cleared so loadPage's guard lets the reload through.
     */
    override fun onRefresh() {
        compositeDisposable.clear()
        loadedCount = 0
        searchMeta = SearchWithMeta()
        shelfState.canLoadMore = true
        adapter.loading = false
        shelfState.loading = false
        adapter = createAdapter()
        recyclerView?.adapter = adapter
        refreshLayout?.isRefreshing = false
        reload()
    }

    private fun reload() {
        showLoading(true)
        loadPage()
    }

    private fun loadPage() {
        // This guard stops a second request while one is in flight. doOnSubscribe sets the flag,
        // and a successful non-null envelope or an error clears it. After a null envelope the
        // flag stays set, so later loadPage calls return early until onRefresh resets it.
        if (shelfState.loading) return
        // The offset is read when this call is made, so loadedCount must already count every
        // object shown.
        compositeDisposable += getSearchResultsPage
            .invokeRx(query, type, loadedCount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ ->
                shelfState.loading = true
                adapter.loading = true
            }
            .subscribe(
                { envelope ->
                    if (envelope == null) {
                        statusView.status = StatusView.error()
                    } else {
                        // A null meta means this is the first page since creation or refresh.
                        // bindEnvelope sets query, type and total before appending. Later pages
                        // only add their results through bindResults.
                        if (searchMeta.meta == null) {
                            bindEnvelope(envelope)

                            loadedCount += envelope.objects.size
                            showLoading(false)

                            searchMeta.meta = envelope.meta
                            // Paging continues only while meta.next is non-empty. A null meta or a
                            // null or empty next ends it.
                            shelfState.canLoadMore = !envelope.meta?.next.isNullOrEmpty()
                            shelfState.loading = false
                            adapter.loading = false
                        } else {
                            adapter.bindResults(envelope)
                            loadedCount += envelope.objects.size
                            searchMeta.meta = envelope.meta
                            shelfState.canLoadMore = !envelope.meta?.next.isNullOrEmpty()
                            shelfState.loading = false
                            adapter.loading = false
                        }
                    }
                    showLoading(false)
                },
                {
                    Timber.e(Exception(it))
                    shelfState.loading = false
                    adapter.loading = false
                    showLoading(false)
                    recyclerView?.visibility = View.GONE
                    statusView.status = StatusView.error()
                }
            )
    }

    /**
     * Position 0 always takes both columns. So does the last position while the adapter is
     * loading. Every other item takes both columns unless isNotPhone() and isNotPortrait() both
     * hold and the type is BOOK or AUDIOBOOK. Only then do items take one column, two per row.
     */
    fun createLayoutManager(context: Context?): RecyclerView.LayoutManager {
        val layoutManager = NpaGridLayoutManager(context, spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = when {
                //Заголовок занимает полную ширину
                position == 0 || (
                    position == adapter.itemCount - 1 &&
                        adapter
                            .loading
                    ) ||
                    (!isNotPhone() || !isNotPortrait() || type != SearchType.BOOK) &&
                    (!isNotPhone() || !isNotPortrait() || type != SearchType.AUDIOBOOK)
                -> 2

                else -> 1
            }
        }
        return layoutManager
    }

    /**
     * The same fragment is passed for each listener slot, and series clicks are passed as a method
     * reference. onRefresh calls this again to get an empty adapter.
     */
    private fun createAdapter() = SearchPagedAdapter(
        requireContext(),
        this,
        this,
        this,
        this,
        this,
        this::onSeriesClick,
        this,
        this,
        this,
        this
    )

    /**
     * The state is kept in the arguments bundle, which lasts as long as the fragment instance.
     * onResume reads it back through savedState.
     */
    private fun saveListState(state: Parcelable) {
        arguments?.putParcelable(KEY_STATE, state)
    }

    private fun saveStatus(status: Status) {
        arguments?.putParcelable(KEY_STATUS, status)
    }

    /**
     * A long press records the add event and asks the view model to add the book. The result comes
     * back through the observers set up in onViewCreated.
     */
    override fun onBookLongClicked(book: BookInfo) {
        trackAddToList(book)
        viewModel.onAddBookToMyBooksClicked(book)
    }

    /**
     * A plain click records a deletion and asks the view model to remove the book.
     */
    override fun onBookClicked(book: BookInfo) {
        trackDeleteFromList(book)
        viewModel.onRemoveBookFromMyBooksClicked(book)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so results stop being delivered once the view
     * is destroyed. Each one shows a toast and then refreshes that book in the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.addSuccess.observe(viewLifecycleOwner, Observer {
            showBookAdded(it)
        })
        viewModel.addFailure.observe(viewLifecycleOwner, Observer {
            showBookNotAdded(it)
        })
        viewModel.removeSuccess.observe(viewLifecycleOwner, Observer {
            showBookDeleted(it)
        })
        viewModel.removeFailure.observe(viewLifecycleOwner, Observer {
            showBookNotDeleted(it)
        })
    }

    private fun showBookNotAdded(bookInfo: BookInfo) {
        BookNotAddedNotifier().show(requireActivity(), bookInfo)
        // The book is refreshed in the adapter even when the action failed, so its card shows the
        // state the view model returned.
        adapter.updateBook(bookInfo)
    }

    private fun showBookAdded(bookInfo: BookInfo) {
        BookAddedNotifier().show(requireActivity(), bookInfo)
        adapter.updateBook(bookInfo)
    }

    private fun showBookDeleted(bookInfo: BookInfo) {
        BookDeletedNotifier().show(requireActivity(), bookInfo)
        adapter.updateBook(bookInfo)
    }

    private fun showBookNotDeleted(bookInfo: BookInfo) {
        BookNotDeletedNotifier().show(requireActivity(), bookInfo)
        adapter.updateBook(bookInfo)
    }

    private fun trackAddToList(bookInfo: BookInfo) {
        with(addToListTracker) {
            trackAddToCollection(
                isAudio = bookInfo.isAudioBook,
                bookId = bookInfo.id,
                subscriptionLevel = bookInfo.subscriptionId, addSource = AddSource.LIST_ADD, sourceType = "search"
            )
        }
    }

    private fun trackDeleteFromList(bookInfo: BookInfo) {
        listTracker.trackDeleteFromCollection(
            isAudio = bookInfo.isAudioBook,
            deletionMethod = DeleteSource.LIST
        )
    }

    /**
     * This runs only for the first page. It gives the adapter the query, type and total that later
     * pages reuse.
     */
    private fun bindEnvelope(envelope: Envelope<*>) {
        adapter.query = query
        adapter.type = type
        // count is read from the arguments. When no count was passed, the page's total is used.
        adapter.total = count ?: envelope.meta.totalCount
        adapter.appendResults(envelope)
    }

    /**
     * The saved status decides what happens here. After network error, empty or error, nothing is
     * shown or loaded until the user acts. Otherwise an empty adapter triggers a reload, and a
     * filled one shows its content again. The saved scroll state is applied last, after the list
     * has items.
     */
    override fun onResume() {
        super.onResume()
        // registerIfAbsent is used because onOrientationChanged calls onResume again while the
        // fragment is already registered.
        EventBusUtils.registerIfAbsent(this)
        val status = savedStatus
        if (status != StatusView.networkError() && status != StatusView.empty() && status != StatusView.error()) {
            if (recyclerView != null && recyclerView?.adapter?.itemCount == 0) {
                reload()
            } else {
                recyclerView?.visibility = View.VISIBLE
                statusView.status = StatusView.content()
            }
        }
        savedState?.let { recyclerView?.layoutManager?.onRestoreInstanceState(it) }
    }

    /**
     * Navigation passes along only the source-screen value that getArgs copies from this
     * fragment's arguments.
     */
    override fun onSearchRightClick(searchRightHolder: SearchRightHolder) {
        requireActivity().onRightHolderClick(searchRightHolder, getArgs())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrientationChanged(event: OrientationChangedEvent) {
        onResume()
    }

    /**
     * Unregistering here means no orientation events arrive while the fragment is paused. The
     * status and layout state are written so that the next onResume can restore them.
     */
    override fun onPause() {
        super.onPause()
        EventBusUtils.unregister(this)
        saveStatus(statusView.status)

        recyclerView?.layoutManager?.onSaveInstanceState()?.also { saveListState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The cast throws if the host is not MainActivity. Only the id, the audio flag and the
     * optional source screen reach the book card.
     */
    override fun onBookCardClick(bookCardView: BookCardView, bookInfo: BookInfo) {
        val args = Bundle().apply {
            putLong("id", bookInfo.id)
            putBoolean("isAudio", bookInfo.isAudioBook)
            arguments?.getSerializable("BookcardFragment.sourceScreen")?.let {
                putSerializable("BookcardFragment.sourceScreen", it)
            }
        }
        (activity as MainActivity).openScreenWithArgs(Screen.BOOKCARD, args)
    }

    override fun onGenreShortClick(genreShort: GenreShort) {
        requireActivity().onGenreClick(genreShort)
    }

    override fun onGenreClick(genre: Genre) {
        requireActivity().onNicheClick(genre, getArgs())
    }

    override fun onSeriesClick(series: Series) {
        requireActivity().onSerieClick(series, getArgs())
    }

    override fun onBooksetClick(bookset: Bookset) {
        requireActivity().onBooksetClick(bookset, getArgs())
    }

    override fun onTagClick(tag: Tag) {
        requireActivity().onTagClick(tag, getArgs())
    }

    override fun onTitleAllClick(type: SearchType) = Unit

    override fun onActionClick() {
        reload()
    }

    override fun onAuthorClick(author: Author) {
        requireActivity().onAuthorClick(author, getArgs())
    }

    /**
     * This builds a fresh bundle that holds only the source-screen value, and only when the
     * arguments have one.
     */
    private fun getArgs(): Bundle {
        return Bundle().apply {
            arguments?.getSerializable("BookcardFragment.sourceScreen")?.let {
                putSerializable("BookcardFragment.sourceScreen", it)
            }
        }
    }

    private fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
        refreshLayout?.isEnabled = enabled
    }

    /**
     * Loading hides the list behind the loading status. Any other value also stops the refresh
     * spinner and shows the list.
     */
    private fun showLoading(loading: Boolean) {
        if (loading) {
            statusView.status = StatusView.loading()
            recyclerView?.visibility = View.GONE
        } else {
            showContent()
        }
    }

    private fun showContent() {
        refreshLayout?.isRefreshing = false
        recyclerView?.visibility = View.VISIBLE
        statusView.status = StatusView.content()
    }

    companion object {
        private const val KEY_COUNT = "COUNT_KEY"
        private const val KEY_QUERY = "QUERY_KEY"
        private const val KEY_TYPE = "TYPE_KEY"
        private const val KEY_STATE = "STATE_KEY"
        private const val KEY_STATUS = "STATUS_KEY"

        /**
         * The arguments must hold QUERY_KEY and TYPE_KEY, because the query and type getters throw
         * without them. COUNT_KEY is optional.
         */
        fun newInstance(args: Bundle): SearchByTypeFragment {
            Timber.d("new SearchByTypeFragment, args = $args")
            return SearchByTypeFragment().also {
                it.arguments = args
            }
        }
    }
}
