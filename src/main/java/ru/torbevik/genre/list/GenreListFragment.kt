/*
 * Shows one niche, a group of genres, as a grid under a header, and turns a tap on a genre or on a
 * header counter into a filtered book-list screen. The niche arrives through the view model's
 * LiveData, which is built from the "GENRE" and "niche_id" arguments. showNiche stores it, logs
 * analytics and calls bindNiche, which fills the header and either builds or reattaches the
 * GenreAdapter. onGenreClick maps the clicked GenreShort to a BookFilter, title and count; this
 * includes synthetic items with negative ids made by the create*Item helpers. The onlyFree and
 * onlyAudio flags, read in onCreate, switch both the header layout and the filters that are built.
 */
package ru.torbevik.genre.list

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.toolbar.ToolbarTheme
import app.ui2.measureAndLoad
import app.ui2.SizePath
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.catalog.GenresProvider
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.data.usecase.genre.asEntityCounters
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.RecyclerListFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.Counters
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.getUri
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.userbooks.UserBookAddSource
import ru.torbevik.presentation.ErrorMessages
import ru.torbevik.adapter.GenreAdapter
import ru.torbevik.bookactions2.BooksByUriListFragment
import ru.torbevik.tools.layout.NpaGridLayoutManager
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.views.StatusView
import timber.log.Timber
import kotlin.collections.ArrayList

/**
 * Экран выбора жанров - по сути, экран некоторой ниши (отдельной группы жанров).
 */
class GenreListFragment : RecyclerListFragment(), GenreAdapter.GenreClickListener, StatusView.ActionListener {

    /**
     * Swipe layout used for the empty state. setupRefreshLayout wires it, and onRefreshData stops
     * its spinner.
     */
    private lateinit var refreshEmpty: SwipeRefreshLayout

    private lateinit var toolbar: Toolbar

    private lateinit var toolbarTitle: TextView

    /**
     * Set only by showNiche. onResume checks isInitialized before using it, but onRefreshData,
     * bindHeader and the header click paths read it directly, so showNiche must have run first.
     */
    private lateinit var niche: Genre

    /**
     * Null until the first onRefreshData. bindNiche treats null as the signal to build the adapter
     * and otherwise reattaches this one. The item decoration and span lookup also read it and
     * treat every cell as a normal genre while it is null.
     */
    private var genreAdapter: GenreAdapter? = null

    /**
     * Running sum of vertical scroll deltas since the listener was added, compared against the
     * action bar height. It is not reset when the adapter is rebuilt.
     */
    private var scrollOffset = 0

    /**
     * When true, the header and clicks target free books only. buildArguments always sets this
     * through ArgKeys.freeNichesKey.
     */
    private var onlyFree: Boolean = false

    /**
     * When true, the header shows only the audio count, and clicks build audio-type filters.
     */
    private var onlyAudio: Boolean = false

    override fun getLayoutResId(): Int = R.layout.fragment_genre

    private val profileInteractor by inject<IsPartner>()

    /**
     * Passes two parameters in this order: the serialized Genre under "GENRE" and the Long under
     * "niche_id", each null when its key is absent. The containsKey check keeps getLong from
     * turning a missing key into 0.
     */
    private val viewModel by viewModel<GenreListViewModel> {
        parametersOf(*arrayOf(arguments?.takeIf { it.containsKey("GENRE") }?.getSerializable("GENRE"),
                arguments?.takeIf { it.containsKey("niche_id") }?.getLong("niche_id")))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Each flag keeps its false default unless its key is present, so a missing key and a
        // stored false behave the same.
        arguments?.let {
            if (it.keySet().contains(ArgKeys.audioNichesKey)) {
                onlyAudio = it.getBoolean(ArgKeys.audioNichesKey, false)
            }
            if (it.keySet().contains(ArgKeys.freeNichesKey)) {
                onlyFree = it.getBoolean(ArgKeys.freeNichesKey, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshEmpty = view.findViewById(R.id.refresh_empty)
        setupRefreshLayout(refreshEmpty)

        toolbar = view.findViewById(R.id.genre_list_toolbar)
        // Sets up a yellow toolbar with a back action. The scroll listener later overrides its
        // background colour and elevation.
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)
        toolbarTitle = view.findViewById(R.id.genre_list_toolbar_title)

        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered again here when the view is recreated. LiveData then redelivers the last
        // niche, which rebinds the header.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.nicheLiveData().observe(viewLifecycleOwner, Observer { niche -> showNiche(niche) })
        // Errors emitted by the view model are turned into a user-visible message.
        viewModel.nicheNotFoundEvent().observe(viewLifecycleOwner,
                Observer { errorMessage -> showError(activity, errorMessage) }
        )
    }

    /**
     * Shows the message on the fragment's current host activity. When the fragment is detached,
     * nothing is shown and an exception is logged through Timber instead.
     */
    private fun showError(activity: FragmentActivity?, message: String) {
        val hostActivity = this.activity
        if (hostActivity != null) {
            ErrorMessages.showError(hostActivity, message)
        } else {
            Timber.e(Exception("Activity is null while trying to show error."))
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the already loaded niche when returning to this screen. Before showNiche has
        // run, nothing happens here.
        if (this::niche.isInitialized) bindNiche(niche)
    }

    /**
     * Always builds a fresh adapter from a copy of the niche's genres, even if one exists, then
     * updates the view state and stops the pull-to-refresh spinner. Called on pull-to-refresh,
     * from the status view action, and from bindNiche on the first bind.
     */
    override fun onRefreshData() {
        genreAdapter =
                GenreAdapter(context, toGenreShortList(niche.genres), this, onlyAudio, onlyFree)
        // The adapter passes a view to this callback, and bindHeader fills it with niche data
        // exactly as it does the fragment's root view.
        genreAdapter!!.setHeaderClickListener { header -> bindHeader(header) }
        adapter = genreAdapter
        updateViewState()
        refreshEmpty.isRefreshing = false
    }

    /**
     * Spacing decoration that works on genre cells only. The adapter's view type Int.MAX_VALUE
     * marks the header, both here and in the span lookup.
     */
    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> =
            listOf(object : GridSpacingItemDecoration(
                    columnCount,
                    resources.getDimensionPixelSize(R.dimen.catalog_grid_padding_left_right),
                    resources.getDimensionPixelSize(R.dimen.catalog_grid_padding_top_bottom),
                    false
            ) {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    recyclerView: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position: Int = recyclerView.getChildAdapterPosition(view)
                    // хэдер без отступов
                    if (genreAdapter?.getItemViewType(position) == Int.MAX_VALUE)
                        // Lays the header out edge to edge, with no grid gaps around it.
                        outRect.set(0, 0, 0, 0)
                    else
                        super.getItemOffsets(outRect, view, recyclerView, state)
                }

                // Shifts positions so the spacing math counts the first genre as grid position 0.
                // For example, adapter position 1 becomes 0 and position 4 becomes 3.
                override fun getItemPosition(recyclerView: RecyclerView, view: View): Int {
                    // первая позиция занята хэдером
                    return super.getItemPosition(recyclerView, view) - 1
                }
            })

    /**
     * Read from resources on each access, so it follows the current configuration. Both the
     * decoration and the layout manager rely on it.
     */
    private val columnCount: Int
        get() = resources.getInteger(R.integer.catalog_grid_column_count)

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        val spanCount = columnCount
        return NpaGridLayoutManager(context, spanCount).apply {
            // With 3 columns, for example, the header returns 3 and fills its own row, while each
            // genre returns 1, so three genres share a row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // хэдер занимает всю строку
                override fun getSpanSize(position: Int) =
                        if (genreAdapter?.getItemViewType(position) == Int.MAX_VALUE)
                            spanCount
                        else
                            1
            }
        }
    }

    override fun setupRecyclerView(recyclerView: RecyclerView?) {
        super.setupRecyclerView(recyclerView)
        if (recyclerView != null) {
            // Read once here, so the threshold stays fixed for the life of this listener.
            val actionBarSize = AppUtils.getActionBarSize(context)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scroll deltas of 40, 40 and 50 against a 120 px action bar switch the
                    // toolbar on the third event. Scrolling back below 120 restores the
                    // transparent style.
                    scrollOffset += dy
                    if (scrollOffset >= actionBarSize) {
                        toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                        toolbarTitle.visibility = View.VISIBLE
                        toolbar.elevation = 4f
                    } else {
                        toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                        toolbarTitle.visibility = View.INVISIBLE
                        toolbar.elevation = 0f
                    }
                }
            })
        }
    }

    /**
     * Content is shown once both the list and the adapter exist, and a loading status appears
     * otherwise. An empty result then overrides either branch with the empty status.
     */
    override fun updateVisibility(contentEmpty: Boolean) {
        if (recyclerView != null && genreAdapter != null) {
            setViewVisible(refreshLayout, true)
            setStatus(StatusView.hidden())
        } else {
            setViewVisible(refreshLayout, false)
            setStatus(StatusView.loading())
        }
        if (contentEmpty) {
            setViewVisible(refreshLayout, false)
            setStatus(StatusView.empty())
        }
    }

    /**
     * The status view's action button rebuilds the adapter from the current niche.
     */
    override fun onActionClick() {
        onRefreshData()
    }

    override fun setActivityTitle(title: String?) {
        toolbarTitle.text = title
    }

    /**
     * Navigation only happens when the host is MainActivity. For any other host the as? cast
     * yields null and the call is skipped without notice.
     */
    private fun openScreen(screen: Screen, data: Bundle) {
        (activity as? MainActivity)?.openScreenWithArgs(screen, data)
    }

    /**
     * Branch order matters. The -1 free-mode and -3 audio-mode ids are tested before the generic
     * onlyFree and onlyAudio branches, which would otherwise send them on as niche ids.
     * availableFilters stays null unless a branch hides a filter that the chosen list already
     * fixes.
     */
    override fun onGenreClick(genre: GenreShort) {
        var availableFilters: AvailableFilters? = null
        val bookFilter: BookFilter
        val genreTitle: String
        val booksCount: Int
        when {
            // In free mode the header's count click builds an id -1 item through createAllItem and
            // lands here. It opens free books with no niche id, subscription id 0, and a first
            // page of 20.
            onlyFree && genre.id == -1L -> {
                bookFilter = BookFilter.Builder().apply {
                    withNicheId(null)
                    withSubscriptionId(0)
                    withOffset(0)
                    withLimit(20)
                }.build()
                genreTitle = requireContext().getString(R.string.genre_all_free_books)
                trackGenreOpened(genreTitle)
                booksCount = genre.counters.free
                // Hides the subscription filter on the next screen because the filter built here
                // already fixes it.
                availableFilters = AvailableFilters(isSubscriptionFilterAvailable = false)
            }
            // In audio mode the header's audio count click builds an id -3 item and lands here,
            // listing audio books of every niche.
            onlyAudio && genre.id == -3L -> {
                bookFilter = BookFilter.Builder().apply {
                    withNicheId(null)
                    withType("audio")
                    withOffset(0)
                    withLimit(20)
                }.build()
                genreTitle = requireContext().getString(R.string.genre_all_audiobooks)
                trackGenreOpened(genreTitle)
                booksCount = genre.counters.audio
                availableFilters = AvailableFilters(isBookTypeFilterAvailable = false)
            }
            // Free mode for a real genre uses the genre's own id as the niche id.
            onlyFree -> {
                bookFilter = BookFilter.Builder().apply {
                    withNicheId(genre.id)
                    withSubscriptionId(0)
                    withOffset(0)
                    withLimit(20)
                }.build()
                genreTitle = requireContext().getString(R.string.genre_free_book_in_genres, genre.name)
                trackGenreOpened(genreTitle)
                booksCount = genre.counters.free
                availableFilters = AvailableFilters(isSubscriptionFilterAvailable = false)
            }
            // Audio mode for a real genre uses its id as the niche and adds type "audio".
            onlyAudio -> {
                bookFilter = BookFilter.Builder().apply {
                    withNicheId(genre.id)
                    withType("audio")
                    withOffset(0)
                    withLimit(20)
                }.build()
                genreTitle = requireContext().getString(R.string.genre_audiobook_in_genres, genre.name)
                trackGenreOpened(genreTitle)
                booksCount = genre.counters.audio
                availableFilters = AvailableFilters(isBookTypeFilterAvailable = false)
            }
            else -> {
                // In normal mode ids -1, -2 and -3 come from createAllItem, createFreeItem and
                // createAudioItem, and filter by parentGenreId, which holds the niche's id.
                when (genre.id) {
                    -1L -> {
                        bookFilter = BookFilter.Builder().apply {
                            withNicheId(genre.parentGenreId)
                            withOffset(0)
                            withLimit(20)
                        }.build()
                        genreTitle = getString(R.string.genre_all_title_tpl, niche.name)
                        AnalyticsTracker.EventBuilder(R.string.event_search_allNicheBooksOpened).sendToEventLogger()
                        // createAllItem copied the niche's text count into books. For example, a
                        // text count of 120 opens a list reported as 120 books.
                        booksCount = genre.counters.books
                    }
                    -2L -> {
                        bookFilter = BookFilter.Builder().apply {
                            withNicheId(genre.parentGenreId)
                            withSubscriptionId(0)
                            withOffset(0)
                            withLimit(20)
                        }.build()
                        genreTitle = getString(R.string.genre_free_title_tpl, niche.name)
                        AnalyticsTracker.EventBuilder(R.string.event_search_freeNicheBooksOpened).sendToEventLogger()
                        booksCount = genre.counters.free
                        availableFilters = AvailableFilters(isSubscriptionFilterAvailable = false)
                    }
                    -3L -> {
                        bookFilter = BookFilter.Builder().apply {
                            withNicheId(genre.parentGenreId)
                            withType("audio")
                            withOffset(0)
                            withLimit(20)
                        }.build()
                        genreTitle = getString(R.string.genre_audiobook_in_genres, niche.name)
                        AnalyticsTracker.EventBuilder(R.string.event_search_audioNicheBooksOpened).sendToEventLogger()
                        booksCount = genre.counters.audio
                        availableFilters = AvailableFilters(isBookTypeFilterAvailable = false)
                    }
                    else -> {
                        // A regular genre builds its own filter with a page size of 20.
                        bookFilter = genre.getUri(20)
                        genreTitle = genre.name
                        trackGenreOpened(genreTitle)
                        booksCount = genre.counters.books
                    }
                }
            }
        }
        openBooks(
                genreTitle,
                bookFilter,
                booksCount,
                availableFilters)
    }

    private fun openBooks(
        title: String,
        bookFilter: BookFilter,
        booksCount: Int,
        availableFilters: AvailableFilters? = null
    ) {
        // The source screen is always PRODUCT_GENRE, so books added from the opened list are
        // attributed to this screen.
        val args = BooksByUriListFragment.newArguments(
                bookFilter,
                title,
                filters = availableFilters,
                sourceScreen = UserBookAddSource.PRODUCT_GENRE)
        openScreen(Screen.BOOKS_BY_URI, args)
    }

    /**
     * показать загруженную нишу
     */
    private fun showNiche(genre: Genre) {
        // Stores the niche before binding, because bindHeader and the click handlers read the
        // field rather than a parameter.
        niche = genre
        trackNicheOpened(genre)
        bindNiche(niche)
    }

    private fun trackNicheOpened(genre: Genre) {
        val event = AnalyticsTracker.EventBuilder(R.string.event_search_nicheOpened)
        event.put("niche", genre.name)
        event.sendToEventLogger()
    }

    private fun trackGenreOpened(genre: String) {
        val event = AnalyticsTracker.EventBuilder(R.string.event_search_genreOpened)
        event.put("genre", genre)
        event.sendToEventLogger()
    }

    /**
     * The first bind builds the adapter through onRefreshData. Later binds reattach the existing
     * adapter without rebuilding it, so its genre list stays as it was built.
     */
    private fun bindNiche(niche: Genre) {
        setActivityTitle(niche.name)
        // view is null once the view is gone. bindHeader then finds none of its views and changes
        // nothing.
        bindHeader(view)
        val adapter = genreAdapter
        if (adapter == null) {
            onRefreshData()
        } else {
            setAdapter(adapter)
            updateViewState()
        }
    }

    /**
     * Every view lookup is nullable, so a root lacking some of these views skips those parts. The
     * mode blocks at the end run last and override the visibility and image set earlier.
     */
    private fun bindHeader(rootView: View?) {
        val genreTitle = rootView?.findViewById<TextView>(R.id.genre_tv_name)
        val genreCount = rootView?.findViewById<TextView>(R.id.genre_tv_count)
        val genreImage = rootView?.findViewById<ImageView>(R.id.genre_iv_badge)
        val freeDot = rootView?.findViewById<View>(R.id.genre_tv_dot)
        val freeDot2 = rootView?.findViewById<View>(R.id.genre_tv_dot_2)
        val genreFreeCount = rootView?.findViewById<TextView>(R.id.genre_tv_free_count)
        val genreAudioCount = rootView?.findViewById<TextView>(R.id.genre_tv_audio_count)

        if (genreImage != null) {
            // An empty or null image path leaves the badge's current image untouched.
            if (!niche.image.isNullOrEmpty()) {
                genreImage.measureAndLoad(SizePath(niche.image))
            }
            // Partners get a transparent background instead of the niche shape.
            genreImage.background = if (!profileInteractor.isPartner()) {
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_catalog_niche_form)
            } else {
                ColorDrawable(Color.TRANSPARENT)
            }
        }
        genreTitle?.text = niche.name

        // The total shown uses counters.text, and a tap opens the synthetic All item for this
        // niche.
        genreCount?.apply {
            CountQuantityStrings.setBooksCountText(
                this,
                niche.counters.text
            )

            setOnClickListener {
                onGenreClick(createAllItem(niche))
            }
        }

        genreFreeCount?.apply {
            // A zero free count hides the label and its dot. Otherwise both are shown only when a
            // current profile exists and is not a partner; for example, free 5 with no profile
            // loaded stays hidden.
            if (niche.counters.free == 0) {
                setVisible(false)
                freeDot?.setVisible(false)
            } else {
                text = this@GenreListFragment.resources.getQuantityString(
                    R.plurals.free_books_count,
                    niche.counters.free,
                    niche.counters.free
                )

                setOnClickListener {
                    onGenreClick(createFreeItem(niche))
                }

                val profile: Profile? = MyBookApplication.getCurrentProfile()
                val visible = profile != null && !profile.isPartner
                freeDot?.setVisible(visible)
                setVisible(visible)
            }
        }

        genreAudioCount?.apply {
            // Follows the same rule as the free count, using the audio count and the second dot.
            if (niche.counters.audio == 0) {
                setVisible(false)
                freeDot2?.setVisible(false)
            } else {
                text =
                    CountQuantityStrings.getAudiobooksCountQuantityString(
                        this@GenreListFragment.resources,
                        niche.counters.audio
                    )

                setOnClickListener {
                    onGenreClick(createAudioItem(niche))
                }

                val profile: Profile? = MyBookApplication.getCurrentProfile()
                val visible = profile != null && !profile.isPartner
                setVisible(visible)
                freeDot2?.setVisible(visible)
            }
        }

        // Free mode hides every counter except the total and forces the free badge image over the
        // niche image.
        if (onlyFree) {
            genreFreeCount?.isVisible = false
            genreAudioCount?.isVisible = false
            freeDot?.isVisible = false
            freeDot2?.isVisible = false
            genreImage?.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_catalog_niche_form)
            genreImage?.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_genre_free
                )
            )
            genreImage?.isVisible = true
        } else if (onlyAudio) {
            genreFreeCount?.isVisible = false
            genreCount?.isVisible = false
            genreAudioCount?.isVisible = true
            freeDot?.isVisible = false
            freeDot2?.isVisible = false
            genreImage?.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_catalog_niche_form)
            genreImage?.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_genre_arfa
                )
            )
            genreImage?.isVisible = true
        }
    }

    companion object Factory {

        /**
         * Builds arguments for a synthetic free-books niche holding every genre from
         * GenresProvider, with counts from the in-memory service info. books, free and text are
         * all set to the free count, so free 300 makes the header show 300. No "niche_id" is
         * stored, so the view model receives only the serialized Genre, with id -111.
         */
        fun buildArguments(context: Context,
                           inMemoryServiceInfoGateway: InMemoryServiceInfoGateway): Bundle {
            val args = Bundle()
            val niche = GenresProvider().getGenres()
            val counters =
                inMemoryServiceInfoGateway.get().counters.asEntityCounters()
            val freeCounters = Counters(
                books = counters.free,
                free = counters.free,
                text = counters.free
            )

            val nicheForUnlimited = Genre().apply {
                id = -111L
                name = context.resources.getString(R.string.genre_free_books)
                genres = niche
                this.counters = freeCounters
            }

            args.apply {
                putSerializable("GENRE", nicheForUnlimited)
                putBoolean(ArgKeys.freeNichesKey, true)
            }
            return args
        }

        @JvmStatic
        fun newInstance(args: Bundle): GenreListFragment {
            val fragment = GenreListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Keys read in onCreate. This file writes only freeNichesKey, in buildArguments.
     */
    internal object ArgKeys {

        val audioNichesKey = "ONLY_AUDIO_NICHES"

        val freeNichesKey = "ONLY_FREE_NICHES"
    }

    /**
     * Gives the adapter a separate list from the niche's own. A null list yields an empty one.
     */
    private fun toGenreShortList(genresList: List<GenreShort>?): List<GenreShort> {
        val newList: MutableList<GenreShort> = ArrayList()
        genresList?.let { newList.addAll(genresList) }
        return newList
    }

    /**
     * The three synthetic items share one pattern: a negative id that onGenreClick recognises, the
     * niche as parent, and counters copied with books replaced by the matching count. A niche with
     * text 80, free 5 and audio 12 gives books of 80, 5 and 12.
     */
    private fun createAllItem(niche: Genre): GenreShort {
        val allNiche = GenreShort()
        allNiche.id = -1L
        allNiche.parentGenreId = niche.id
        allNiche.name = getString(R.string.genre_all_title)
        allNiche.counters = niche.counters.copy(books = niche.counters.text)
        return allNiche
    }

    /**
     * The id -3 routes to the audio branches of onGenreClick.
     */
    private fun createAudioItem(niche: Genre): GenreShort {
        val audioGenre = GenreShort()
        audioGenre.id = -3L
        audioGenre.parentGenreId = niche.id
        audioGenre.name = getString(R.string.genre_audiobooks)
        audioGenre.counters = niche.counters.copy(books = niche.counters.audio)
        return audioGenre
    }

    /**
     * The id -2 is handled only in normal mode. In free or audio mode it falls into the generic
     * branch and is used as a niche id.
     */
    private fun createFreeItem(niche: Genre): GenreShort {
        val freeGenre = GenreShort()
        freeGenre.id = -2L
        freeGenre.parentGenreId = niche.id
        freeGenre.name = getString(R.string.genre_free_title)
        freeGenre.counters = niche.counters.copy(books = niche.counters.free)
        return freeGenre
    }
}
