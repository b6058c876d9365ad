/*
 * Shows a scrolling dashboard of content blocks for one BooksTypeFilter, with data coming from
 * DashboardViewModel2 and views drawn by BlocksAdapter. The fragment is the click listener for
 * blocks, banners, booksets, videos and top links, and each click becomes a Bundle of arguments
 * passed to MainActivity's screen navigation. observeViewModel feeds in block lists, per-block
 * data, loading status, offline books and network availability; these switch the view between the
 * block list and a no-connection container. A Koin module from GiftButtonDi is loaded in onResume
 * and unloaded in onPause or onDestroy, and its action starts the gift trial payment. The adapter
 * is built in onCreate, before any view exists, so onViewCreated can attach it.
 */
package ru.torbevik.dashboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.state.LoadStatus
import app.ui2.tint
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.parameter.parametersOf
import ru.torbevik.ApiUrls
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.image.CookieBars
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.context.layoutInflater
import ru.torbevik.feature.gift.ui.component.GiftButton
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.views.BannersView
import ru.torbevik.gang018.views.CategoryView
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.genre.list.GenreListFragment
import ru.torbevik.gift.di.GiftType
import ru.torbevik.gift.di.GiftButtonDi
import ru.torbevik.gift.eligibility.GiftStatusProvider
import ru.torbevik.dashboard.blocks.BlockSpacingDecoration
import ru.torbevik.dashboard.blocks.BlocksAdapter
import ru.torbevik.dashboard.blocks.holders.TopLinkButtonsListener
import ru.torbevik.dashboard.blocks.holders.YouTubeDashboardListener
import ru.torbevik.dashboard.viewmodel.DashboardViewModel2
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.navigation2.Screen
import ru.torbevik.listener.BlockListener
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.Banner
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.presentation.MaxVisibleBooksProvider
import ru.torbevik.tools.NpaLinearLayoutManager
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.recommendation.RecommendationActivity
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.ui.views.book.BooksCategoryView
import ru.torbevik.youtube.YouTubePlayerActivity
import timber.log.Timber

/**
 * Implements the listener interfaces itself so the same instance can be passed to BlocksAdapter
 * for several callback roles, and to StatusView for its retry action.
 */
class DashboardFragment2 : BaseDialogFragment(),
    BlockListener,
    BookBooksetsView.BooksetListener,
    BannersView.BannerListener,
    StatusView.ActionListener,
    YouTubeDashboardListener,
    TopLinkButtonsListener {

    /**
     * booksType is passed to the view model as a Koin parameter, so the arguments Bundle must
     * already be set (see newInstance) before the delegate is first read.
     */
    private val viewModel: DashboardViewModel2 by viewModel {
        parametersOf(booksType)
    }

    private val priceInteractor: ProductProvider by inject()
    private val giftStateStore: GiftStatusProvider by inject()
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway by inject()
    private val maxVisibleBooksProvider: MaxVisibleBooksProvider by inject()
    private val profileInteractor: IsPartner by inject()

    /**
     * Built once per fragment instance, and its lambda captures this fragment, so the module's
     * action always calls this fragment's startGiftPurchase.
     */
    private val koinScope = GiftButtonDi.createModule {
        startGiftPurchase()
    }

    /**
     * Read from arguments on every access; the cast is to a non-null type, so a missing or null
     * argument throws instead of returning null.
     */
    private val booksType: BooksTypeFilter
        get() = arguments?.getSerializable(ARGUMENT_BOOK_TYPE) as BooksTypeFilter

    private lateinit var adapter: BlocksAdapter

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var list: RecyclerView

    /**
     * BOOKS and ALL give "book_dashboard", AUDIOBOOKS gives "audio_dashboard", and any other
     * filter throws. Every openBookCard call that keeps the default sourceType, and
     * onBooksetClick, depend on this.
     */
    private val dashboardSourceType: String
        get() = when (booksType) {
            BooksTypeFilter.BOOKS,
            BooksTypeFilter.ALL -> "book_dashboard"

            BooksTypeFilter.AUDIOBOOKS -> "audio_dashboard"

            else -> throw IllegalArgumentException("Corrupt dashboard with book type = [$booksType] found")
        }

    /**
     * Слушатель нажатий на книги внутри блока с каруселью статей
     */
    private inner class ArticleCarouselListener : BookCardView.BookCardListener {
        /**
         * Keeps the default sourceType, so the book card gets the dashboard's own source type
         * along with the article-carousel source screen.
         */
        override fun onBookClicked(view: BookCardView, book: BookInfo) {
            openBookCard(
                bookInfo = book,
                sourceScreen = UserBookAddSource.ARTICLE_CAROUSEL
            )
        }
    }

    /**
     * Слушатель нажатий на книги внутри блока рекомендаций
     */
    private inner class RecommendationListener : BookCardView.BookCardListener {
        override fun onBookClicked(view: BookCardView, book: BookInfo) {
            // These extra args are merged after the base keys in openBookCard, so they are added
            // to the card's Bundle and replace base keys only where names match.
            val args = Bundle().apply {
                putBoolean("BookcardFragment.openedFromReco", true)
            }
            // With AUDIOBOOKS the source is RECOMMENDATION_DAILY_AUDIO; with BOOKS or ALL it falls
            // to RECOMMENDATION_DAILY.
            val sourceScreen = when (booksType) {
                BooksTypeFilter.AUDIOBOOKS -> UserBookAddSource.RECOMMENDATION_DAILY_AUDIO
                else -> UserBookAddSource.RECOMMENDATION_DAILY
            }
            openBookCard(book, sourceScreen, args, "recommendations")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = false
        // Screen width and orientation are read once here and handed to the adapter, which keeps
        // those values for its lifetime.
        val screenWidth = AppUtils.getScreenWidth()
        val portrait = isPortrait()
        // Non-partner profiles get showSubscription true, and the same check gates the
        // recommendations screen in onClarify.
        val showSubscription = !profileInteractor.isPartner()

        val articleCarouselListener = ArticleCarouselListener()
        val openRecommendationsAction = this::onClarify

        val recommendationListener =
            RecommendationListener()
        // The fragment is passed four times, in the positions of the listener interfaces it
        // implements. Arguments are positional, so their order must match BlocksAdapter's
        // constructor.
        adapter = BlocksAdapter(
            screenWidth,
            portrait,
            showSubscription,
            articleCarouselListener,
            this,
            openRecommendationsAction,
            lifecycle,
            this,
            this,
            this,
            this,
            recommendationListener, // Этот мы используем чтобы открыть детальную страницу книги
            maxVisibleBooksProvider
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain the swipe_refresh_layout and recycler ids and the ViewIds
        // containers that later code looks up through requireView.
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Unloading here pairs with loadKoinModules in onResume, so the module is never loaded
        // twice; a screen pushed over the dashboard (the gift offer, whose activate button runs
        // this module's action) keeps it until the dashboard is left or destroyed.
        if (parentFragment?.isRemoving != true) unloadKoinModules(koinScope)
        // The RecyclerView's hierarchy state, including scroll position, is kept in the view model
        // so it outlives this view. It is restored at the end of onViewCreated.
        val container = SparseArray<Parcelable>()
        list.saveHierarchyState(container)
        viewModel.savedState = container
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloads without a condition, so the module is also released when onPause skipped the
        // unload.
        unloadKoinModules(koinScope)
    }

    override fun onResume() {
        super.onResume()
        // Loads the module on every resume, then rebinds the gift button so it shows the current
        // gift status.
        loadKoinModules(koinScope)
        bindGiftButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.tint()
        // reloadDashboard clears the refresh spinner at once; loading progress is then shown by
        // the dashboard_loader view instead.
        swipeRefreshLayout.setOnRefreshListener {
            reloadDashboard()
        }

        // Sent each time the view is created, including when the fragment comes back from the back
        // stack.
        AnalyticsTracker.EventBuilder(R.string.event_dashboard_opened)
            .sendToEventLogger()

        list = view.findViewById(R.id.recycler)
        list.itemAnimator = DefaultItemAnimator()

        val layoutManager: LinearLayoutManager = NpaLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // Adds 16dp of spacing between blocks.
        val spaceSize = AppUtils.dpToPx(16)
        val decoration = BlockSpacingDecoration(spaceSize, false)
        list.addItemDecoration(decoration)
        list.layoutManager = layoutManager
        list.adapter = adapter
        // Block inserts at position 0, such as the first batch after a reset, scroll the list to
        // the top so the new first block is visible. Inserts further down leave the scroll
        // position alone.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) layoutManager.scrollToPosition(0)
            }
        })

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // load more when the last visible item is close to the end of the list
                val total = layoutManager.itemCount
                // findLastVisibleItemPosition returns -1 when nothing is laid out.
                val last = layoutManager.findLastVisibleItemPosition()
                val threshold = 5
                // With total 20 and threshold 5, last 16 triggers a load because 16 > 15, and last
                // 15 does not. The total > 0 guard matters: on an empty list, -1 > -5 would
                // otherwise be true. The call repeats on every scroll event past the threshold.
                if (total > 0 && last > total - threshold) {
                    viewModel.loadIfNotLoaded()
                }
            }
        })

        observeViewModel()

        // Restored only after the adapter and observers are attached, so the saved position
        // applies to the rebuilt list.
        viewModel.savedState?.let { list.restoreHierarchyState(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 561 is the request code used by onClarify; on RESULT_OK the dashboard reloads and a
        // notice is shown.
        if (requestCode == 561 && resultCode == Activity.RESULT_OK) {
            reloadDashboard()
            CookieBars.showPartyCookie(activity, getString(R.string.recommendation_notify))
        }

        // 1011 is the request code used by startGiftPurchase; only the result code -101 shows the
        // error notice, and other results are ignored.
        if (requestCode == 1011 && resultCode == -101) {
            CookieBars.showSadCookie(activity, getString(R.string.something_wrong))
        }
    }

    override fun onBlockReceived(block: Block) {
        // from may return null for an unknown type string, and then nothing happens; known types
        // not listed below fall into the empty else branch.
        val blockType = BlockType.from(block.type)
        blockType?.let {
            when (blockType) {
                BlockType.BOOKSET_LIST -> {
                    openMainScreen(Screen.BOOKSETS, null)
                }
                BlockType.BOOK_LIST -> {
                    openBookList(block)
                }
                BlockType.BOOKSET -> {
                    openBookset(block)
                }
                BlockType.BANNER -> {
                    // Block data is keyed by block id. Only success or pending resources are used,
                    // and their data is cast to Banner.
                    val resource = adapter.getBlockData()[block.id]
                    if (resource?.isSuccess == true || resource?.isPending == true) {
                        val banner = resource?.data as Banner?
                        if (banner != null) {
                            onBannerClicked(banner)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Список книг в рубрике "Новинки"
     */
    override fun onNewBooksClicked() {
        openBooksetsByRubric(4, R.string.dashboard_new_books)
    }

    /**
     * Жанры, в которых есть халявные книги
     */
    override fun onFreeBooksClicked() {
        // Opens the genre list with arguments built from the service-info gateway, then logs a
        // search event tagged as a free-books opening.
        openMainScreen(Screen.GENRE, GenreListFragment.buildArguments(requireContext(), inMemoryServiceInfoGateway))

        AnalyticsTracker.EventBuilder(R.string.event_search_genreOpened)
            .putResourceKeyValue(R.string.event_search_search, R.string.event_search_freeBooksOpened)
            .sendToScreenLogger()
    }

    /**
     * Список книг в рубрике "Топ книг"
     */
    override fun onTopBooksClicked() {
        openBooksetsByRubric(150, R.string.dashboard_top_books)
    }

    /**
     * Список книг в рубрике "Топ аудиокниг"
     */
    override fun onTopAudioBooksClicked() {
        openBooksetsByRubric(151, R.string.dashboard_top_audio_books)
    }

    /**
     * Рекомендации по книгам
     */
    private fun onClarify() {
        AnalyticsTracker.EventBuilder(R.string.event_recommendation_opened)
            .sendToScreenLogger()

        // The analytics event above is logged even for partners, who are not sent to the
        // recommendations screen.
        if (!profileInteractor.isPartner()) {
            startActivityForResult(
                Intent(requireActivity(), RecommendationActivity::class.java),
                561
            )
        }
    }

    /**
     * Click from banner
     */
    override fun onBannerClicked(banner: Banner) {
        // bannerType 0 opens the banner's book with source OTHER, 1 opens its author's books, 2
        // opens its bookset, and any other value is treated as a deep link.
        when {
            banner.bannerType == 0 -> openBookCard(banner.book, UserBookAddSource.OTHER)
            banner.bannerType == 1 -> openAuthorBooks(banner.author)
            banner.bannerType == 2 -> onBooksetClick(null, banner.bookset)
            else -> openDeepLink(banner.link)
        }
    }

    private fun openDeepLink(deepLink: String) {
        try {
            // Relative links are rebuilt against ApiUrls.getDomain(). The result is sent to
            // MainActivity as intent data, and any exception in this block is only logged through
            // Timber.
            var uri = Uri.parse(deepLink)
            if (uri.isRelative) {
                // relative links should have domain
                uri = Uri.parse(ApiUrls.getDomain() + if (deepLink.contains("/")) deepLink.replace("/".toRegex(), "") else deepLink)
            }
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.data = uri
            startActivity(intent)
        } catch (ex: Exception) {
            Timber.e(Exception(ex))
        }
    }

    /**
     * Open book card
     */
    private fun openBookCard(
        bookInfo: BookInfo,
        sourceScreen: UserBookAddSource,
        args: Bundle? = null,
        sourceType: String = dashboardSourceType
    ) {
        // args is merged with putAll after the base keys, so a caller's key of the same name, such
        // as "source_type", replaces the value set here.
        val bookCardArgs = Bundle().apply {
            putLong("id", bookInfo.id)
            putBoolean("isAudio", bookInfo.isAudioBook())
            putString("source_type", sourceType)
            putSerializable("BookcardFragment.sourceScreen", sourceScreen)
            if (args != null) {
                putAll(args)
            }
        }

        openMainScreen(Screen.BOOKCARD, bookCardArgs)
    }

    /**
     * Show set of books from the rubric
     */
    private fun openBooksetsByRubric(rubricId: Long, rubricNameResId: Int) {
        // The rubric id goes both into the screen arguments and, as a string, into the analytics
        // event.
        val args = Bundle().apply {
            putLong("rubric_id", rubricId)
            putString("rubric_name", getString(rubricNameResId))
        }
        openMainScreen(Screen.BOOKSETS_BY_RUBRIC, args)

        AnalyticsTracker.EventBuilder(R.string.event_set_rubric)
            .putResourceKey(R.string.event_param_set_rubric, rubricId.toString())
            .sendToScreenLogger()
    }

    /**
     * The view parameter is not read; banner clicks and openBookset pass null for it.
     */
    override fun onBooksetClick(v: BookBooksetsView?, bookset: Bookset) {
        val args = Bundle().apply {
            putLong("id", bookset.id)
            putString("source_type", dashboardSourceType)
        }
        openMainScreen(Screen.BOOKSET, args)
    }

    override fun onVideoSelected(videoId: String, videoName: String) {
        YouTubePlayerActivity.start(requireActivity(), videoId)

        AnalyticsTracker.EventBuilder(R.string.event_name_player_start_click)
            .putResourceKey(R.string.event_param_name, videoName)
            .sendToScreenLogger()
    }

    /**
     * Open bookset fragment
     */
    private fun openBookset(block: Block) {
        // Uses the first Bookset of the block's list data. If the resource is missing, failed,
        // empty or its first item is null, the block opens as a plain book list instead.
        val resource = adapter.getBlockData()[block.id]
        if (resource?.isSuccess == true || resource?.isPending == true) {
            val bookset = (resource?.data as List<*>?)?.firstOrNull() as Bookset?
            if (bookset != null) {
                onBooksetClick(null, bookset)
                return
            }
        }
        openBookList(block)
    }

    private fun openBookList(block: Block) {
        val args = Bundle().apply {
            putSerializable("PARAM_BLOCK", block)
        }
        openMainScreen(Screen.BOOKS, args)
    }

    private fun openCatalogBookCard(bookInfo: BookInfo) {
        val args = Bundle().apply {
            putString("source_type", "catalog")
            putLong("id", bookInfo.id)
            putBoolean("isAudio", bookInfo.isAudioBook())
        }
        openMainScreen(Screen.BOOKCARD, args)
    }

    /**
     * A null author does nothing. Unlike openMainScreen's as? cast, this hard cast throws if the
     * host activity is not MainActivity.
     */
    private fun openAuthorBooks(author: Author?) {
        author?.let {
            val filter = BookFilter.Builder()
                .withAuthorId(it.id)
                .build()
            val arguments = BooksByUriListFragment.newArguments(filter, it.coverName)
            (requireActivity() as MainActivity).openScreenWithArgs(Screen.BOOKS_BY_URI, arguments)
        }
    }

    /**
     * Does nothing when the fragment is detached or hosted by another activity.
     */
    private fun openMainScreen(screen: Screen, args: Bundle?) {
        (activity as? MainActivity)?.openScreenWithArgs(screen, args)
    }

    private fun showOfflineBooks(books: List<Book>?) {
        // Clears the container first so repeated emissions do not stack inflated layouts. A null
        // or empty list then shows the no-connection layout; otherwise the offline books strip is
        // shown.
        requireView().findViewById<FrameLayout>(ViewIds.dashboardNoConnectionContainer).removeAllViews()

        if (books.isNullOrEmpty()) {
            layoutInflater(requireContext()).inflate(
                R.layout.layout_dashboard_no_connection,
                requireView().findViewById<FrameLayout>(ViewIds.dashboardNoConnectionContainer)
            )
        } else {
            val view = layoutInflater(requireContext()).inflate(
                R.layout.layout_dashboard_offline_books,
                requireView().findViewById<FrameLayout>(ViewIds.dashboardNoConnectionContainer)
            ).findViewById<BooksCategoryView>(R.id.dashboardOfflineBooks)
            val booksInfo = books.map { it.bookInfo }
            view.setContent(booksInfo)
            view.setBookListener(object : BookCardView.BookCardListener {
                override fun onBookClicked(view: BookCardView, book: BookInfo) {
                    openCatalogBookCard(book)
                }
            })
            view.setWrapContent(true)
            // With 12 books the label reads the total string, a space, 12, a space and the
            // lowercased plural form for 12.
            view.setMore(
                StringBuilder()
                    .append(requireContext().getString(R.string.dashboard_offline_books_total))
                    .append(' ')
                    .append(books.size)
                    .append(' ')
                    .append(
                        requireContext().resources.getQuantityString(
                            R.plurals.books,
                            books.size,
                            books.size
                        ).lowercase()
                    )
                    .toString()
            )
            // "More" is enabled only at 10 or more books: 9 books leave it disabled, 10 enable it.
            view.setEnableMore(books.size >= 10)
            view.setMoreListener(object : CategoryView.OnMoreClickListener {
                override fun onMoreClick(view: CategoryView) {
                    val args = Bundle().apply {
                        // IDs are read from the cache manager when "more" is clicked, not taken
                        // from the books list rendered above.
                        putIntegerArrayList(
                            "ru.torbevik.feature.userbooks.presentation.fragment.UserBooksOfflineListFragment.ARGS.IDS",
                            MyBookApplication.getInstance().cacheManager.offlineBookIds
                        )
                    }
                    openMainScreen(Screen.OFFLINE_BOOKS, args)
                }
            })
        }
    }

    private fun showNoConnection() {
        // Sets the gift button to NO_GIFT, shows the no-connection container and hides the block
        // list. bindGiftButton restores the gift button when the connection returns.
        resetGiftButton()
        requireView().findViewById<View>(ViewIds.dashboardNoConnectionContainer).setVisible(true)
        list.setVisible(false)
    }

    private fun bindGiftButton() {
        // Called on every resume and whenever the network comes back; each call sets the button
        // state again and replaces the click listener.
        val giftButton: GiftButton = requireView().findViewById(ViewIds.giftButton)
        giftButton.setButtonState(giftStateStore.getGiftStatus())
        giftButton.setOnClickListener {
            trackGiftClick()
            openGiftPage()
        }
    }

    private fun resetGiftButton() {
        val giftButton: GiftButton = requireView().findViewById(ViewIds.giftButton)
        giftButton.setButtonState(GiftType.NO_GIFT)
    }

    private fun openGiftPage() {
        (requireActivity() as MainActivity).openScreen(Screen.GIFT)
    }

    /**
     * Also called by pull-to-refresh, StatusView retry and the recommendations result. It makes
     * the list visible again after showNoConnection hid it, while the view model starts a new
     * load.
     */
    fun reloadDashboard() {
        adapter.notifyDataSetChanged()
        swipeRefreshLayout.isRefreshing = false
        viewModel.reload()
        list.setVisible(true)
    }

    private fun observeViewModel() {
        viewModel.blocksLiveData.observe(viewLifecycleOwner, Observer {
            // An empty emission resets the adapter; a non-empty one is passed to addBlocks.
            if (it.isEmpty()) {
                adapter.reset()
            } else {
                adapter.addBlocks(it)
            }
        })

        // Per-block results are handed to the adapter; onBlockReceived and openBookset read them
        // back through getBlockData.
        viewModel.blockDataLiveData.observe(viewLifecycleOwner, Observer {
            adapter.bindBlockData(it)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, Observer { status ->
            val loader = requireView().findViewById<View>(ViewIds.dashboard_loader)
            // The loader is visible only while status is LOADING. An ERROR switches to the
            // no-connection view only when the adapter has no items, so blocks already shown stay
            // in place.
            loader.visibleOrGoneIf(status == LoadStatus.LOADING)
            val listAdapter = list.adapter
            if (listAdapter != null && listAdapter.itemCount <= 0 && status == LoadStatus.ERROR) {
                showNoConnection()
            }
        })

        viewModel.booksLiveData.observe(viewLifecycleOwner, Observer {
            showOfflineBooks(it)
        })

        // When the connection returns, the container is hidden, the list shown and the gift button
        // rebound. When it is lost, the view switches only if the list is empty.
        viewModel.networkAvailable.observe(viewLifecycleOwner, Observer { hasConnection ->
            if (hasConnection) {
                requireView().findViewById<View>(ViewIds.dashboardNoConnectionContainer).setVisible(false)
                list.setVisible(true)
                bindGiftButton()
            } else {
                val listAdapter = list.adapter
                if (listAdapter != null && listAdapter.itemCount <= 0) {
                    showNoConnection()
                }
            }
        })
    }

    /**
     * The StatusView action button retries by reloading the dashboard.
     */
    override fun onActionClick() {
        reloadDashboard()
    }

    private fun trackGiftClick() {
        AnalyticsTracker.EventBuilder(R.string.event_name_gift_click)
            .putResourceKey(R.string.event_param_source, "main")
            .sendToScreenLogger()
    }

    private fun trackActivateGiftClick() {
        AnalyticsTracker.EventBuilder(R.string.event_name_activate_gift_click)
            .sendToScreenLogger()
    }

    /**
     * Logs the activate click, then opens a trial payment for the AUDIO access rank at the monthly
     * auto-renewing price, tagged "gift_button". The result comes back to onActivityResult under
     * request code 1011.
     */
    private fun startGiftPurchase() {
        trackActivateGiftClick()

        val rank = AccessLevel.AUDIO.rank
        val price = priceInteractor.get(AccessLevel.AUDIO, SubscriptionPeriod.MONTH, autoRenew = true)
        val intent = PaymentActivity.createTrialIntent(requireContext(), rank, price, "gift_button")
        startActivityForResult(intent, 1011)
    }

    companion object {
        private const val ARGUMENT_BOOK_TYPE = "ARGUMENT_BOOK_TYPE"

        /**
         * The only shown way to set ARGUMENT_BOOK_TYPE, which booksType, the view model and
         * dashboardSourceType all read.
         */
        fun newInstance(bookType: BooksTypeFilter): DashboardFragment2 {
            val fragment = DashboardFragment2()
            val args = Bundle()
            args.putSerializable(ARGUMENT_BOOK_TYPE, bookType)
            fragment.arguments = args
            return fragment
        }
    }
}
