/*
 * Shows a rubric's booksets as a paged, pull-to-refresh list inside a dialog fragment. The rubric
 * id and name come from the arguments. onViewCreated binds the views and starts a load only when
 * no booksets are held yet, so a retained instance reuses its data when its view is recreated.
 * loadBooksets either replaces the list or appends to it, depending on nextPage. The toolbar
 * scroll helper gets loadBooksets as its load-more callback and is told through canLoadMore
 * whether more pages exist. Taps on books and booksets become argument bundles that are opened
 * through MainActivity.
 */
package ru.torbevik.bookset.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.common.android.addTo
import ru.torbevik.data.bookset.BooksetApi
import ru.torbevik.bookset.list.BooksetAdapter
import ru.torbevik.dashboard.blocks.BlockSpacingDecoration
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.presentation.MaxVisibleBooksProvider
import ru.torbevik.tools.ColorParser
import ru.torbevik.ui.shelves.detail.ToolbarScrollHelper
import ru.torbevik.ui.views.book.BookBooksetsView
import ru.torbevik.ui.views.book.BookCardView
import timber.log.Timber
import app.toolbar.ToolbarTheme

@SuppressWarnings("MagicNumber")
class BooksetListFragment : BaseDialogFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    BookCardView.BookCardListener,
    BookBooksetsView.BooksetListener {

    companion object Factory {
        @JvmStatic
        fun newInstance(args: Bundle): BooksetListFragment = BooksetListFragment().apply {
            arguments = args
        }
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var titleView: TextView
    private lateinit var countView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BooksetAdapter
    /**
     * Set in onCreate from the arguments and read in bindViews, so the arguments must be present
     * before the view is created.
     */
    private lateinit var rubricName: String

    /**
     * Stays 0 when the bundle has no rubric_id, because getLong defaults to 0.
     */
    private var rubricId: Long = 0
    private var totalCount: Int = 0
    /**
     * This is the same list object that is handed to the adapter's constructor and to setItems. It
     * outlives the view because the instance is retained.
     */
    private val booksets: MutableList<Bookset> = ArrayList()
    /**
     * Marker for the next page, taken from the last response. When it is null, the next load uses
     * offset 0 and replaces the list. Otherwise the current list size is used as the offset and
     * the results are appended.
     */
    private var nextPage: String? = null
    private val scrollPager = ToolbarScrollHelper()
    private val disposables = CompositeDisposable()

    private val maxVisibleBooksProvider: MaxVisibleBooksProvider by inject()

    override fun getTitleRes(): Int = R.string.booksets_by_rubric_list_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fields across configuration changes, which is why onViewCreated can skip
        // reloading when booksets is already filled.
        retainInstance = true

        readArguments(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_bookset_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        if (booksets.isEmpty()) {
            loadBooksets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels in-flight loads whose callbacks would otherwise write to views that no longer
        // exist.
        disposables.clear()
    }

    override fun onRefresh() {
        refreshBooksets()
    }

    override fun onBookCardClick(view: BookCardView, book: BookInfo) {
        Bundle().also {
            it.putLong("id", book.id)
            it.putBoolean("isAudio", book.isAudioBook())

            openScreen(Screen.BOOKCARD, it)
        }
    }

    /**
     * A null bookset is ignored. The bookset id is sent both as the source id and as the screen
     * id.
     */
    override fun onBooksetClick(view: BookBooksetsView?, bookset: Bookset?) {
        bookset?.let { bookset ->
            Bundle().also {
                it.putString("source_type", "bookset")
                it.putLong("source_id", bookset.id)
                it.putLong("id", bookset.id)

                openScreen(Screen.BOOKSET, it)
            }
        }
    }

    private fun updateAdapter() {
        adapter.setItems(booksets)
    }

    @SuppressWarnings("MagicNumber")
    private fun bindViews() {
        refreshLayout = requireView().findViewById(ViewIds.refresh)
        titleView = requireView().findViewById(ViewIds.bookset_by_rubric_name)
        countView = requireView().findViewById(ViewIds.bookset_by_rubric_count)
        recyclerView = requireView().findViewById(ViewIds.recycler)

        refreshLayout.setOnRefreshListener(this)

        titleView.text = getString(R.string.booksets_by_rubric_name_title, rubricName)

        val title = requireView().findViewById<TextView>(ViewIds.toolbar_title)
        title.text = getString(getTitleRes())

        updateCountText()

        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_yellow_dark)
        // Back navigation pops this fragment off the back stack rather than finishing the
        // activity.
        toolbar?.setNavigationOnClickListener { fragmentManager?.popBackStack() }

        toolbar?.let { ToolbarTheme.tintToolbarIcons(it) }

        adapter = BooksetAdapter(
            requireContext(),
            booksets,
            isPortrait(),
            maxVisibleBooksProvider
        )
        adapter.bookListener = this
        adapter.booksetListener = this

        // A grid with a span count of one lays out like a plain list. The same layout manager is
        // also handed to the scroll helper.
        val layoutManager = GridLayoutManager(context, 1)
        recyclerView.layoutManager = layoutManager
        // Nested scrolling is switched off; the scroll helper watches the NestedScrollView looked
        // up below instead.
        recyclerView.isNestedScrollingEnabled = false

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            BlockSpacingDecoration(
                AppUtils.dpToPx(16),
                false
            )
        )

        val actionBarHeight = AppUtils.getActionBarSize(context!!)
        // Same accent color rule as the description renderer: the profile's color2 if present,
        // otherwise yellow_dark.
        val color = MyBookApplication.getCurrentProfile()
            ?.colorScheme
            ?.color2
            ?.let { ColorParser.parse(it) }
            ?: ContextCompat.getColor(
                context!!,
                R.color.yellow_dark
            )

        val scrollView = requireView().findViewById<NestedScrollView>(ViewIds.bookset_by_rubric_scroll)

        // The lambda lets the helper request the next page. The color is passed twice because the
        // helper takes two color arguments.
        scrollPager.bindScrollIcons(
            scrollView,
            layoutManager,
            actionBarHeight,
            toolbar,
            title,
            { loadBooksets() },
            color,
            color
        )
    }

    private fun loadBooksets() {
        setRefreshingState(true)

        // The offset is the number of booksets already held, unless a refresh or first load reset
        // nextPage. For example, with 40 booksets loaded and a non-null nextPage, the request uses
        // offset 40. After a refresh it uses 0.
        BooksetApi.getRubricBooksets(
            rubricId,
            20,
            20,
            if (nextPage == null) 0 else booksets.size
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setRefreshingState(true) }
            .subscribe({ envelope ->

                if (nextPage == null) {
                    // The list is cleared only once the response arrives, so the old items stay
                    // visible while a refresh is running.
                    booksets.clear()
                }

                this.totalCount = envelope.meta.totalCount
                updateCountText()

                booksets.addAll(envelope.objects)
                updateAdapter()

                this.nextPage = envelope.meta.next

                // Both a null and an empty next marker stop further paging.
                scrollPager.canLoadMore = !nextPage.isNullOrEmpty()

                setRefreshingState(false)
            }, { e ->
                Timber.e(Exception(e))

                setRefreshingState(false)

                // On failure the list and nextPage are left unchanged, so a later scroll or
                // refresh retries from the same offset.
                CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection))
            }).let { disposables.addTo(it) }
    }

    private fun refreshBooksets() {
        // Clearing nextPage makes loadBooksets request offset 0 and replace the list instead of
        // appending to it.
        this.nextPage = null

        refreshLayout.isRefreshing = true

        loadBooksets()
    }

    /*
     * Метод устанавливает состояние загрузки.
     */
    private fun setRefreshingState(loading: Boolean) {

        // If the swipe spinner is already showing, the adapter's own loader is hidden so that only
        // one indicator appears. For a pull-to-refresh, isRefreshing is true, so loaderVisible
        // becomes false. For the first load or a scroll load, isRefreshing is false, so
        // loaderVisible follows loading and becomes true.
        scrollPager.loading = loading

        if (loading && refreshLayout.isRefreshing) {
            adapter.loaderVisible = false
        } else {
            adapter.loaderVisible = loading
        }

        // The swipe spinner is only ever turned off here; refreshBooksets is what turns it on.
        if (!loading) refreshLayout.isRefreshing = false
    }


    private fun updateCountText() {
        // totalCount is 0 until the first response, so the text first shows the zero plural form.
        countView.text = resources.getQuantityString(
            R.plurals.booksets,
            totalCount,
            totalCount
        )

        countView.visibility = View.VISIBLE
    }

    private fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            // A missing name becomes an empty string, so the lateinit field is still initialised.
            rubricName = arguments.getString("rubric_name") ?: ""
            rubricId = arguments.getLong("rubric_id")
        }
    }

    private fun openScreen(screen: Screen, bundle: Bundle) {
        val activity = this.activity
        // Clicks are silently dropped when the fragment is hosted by any activity other than
        // MainActivity.
        if (activity is MainActivity) {
            activity.openScreenWithArgs(screen, bundle)
        }
    }
}
