/*
 * Shows a paged list of a book's reviews: each page comes from ReviewApi on the io scheduler and
 * is applied on the main thread. The factory builds the argument Bundle, onCreate reads it into
 * infoId, bookTitle and totalCount, and onViewCreated binds the views and starts the first load
 * when no reviews are held. Until the first page arrives, placeholder rows fill the adapter, and
 * pendingAdapterUpdate marks that state so the real list replaces them once. ToolbarScrollHelper
 * is given loadReviews as a callback and is told whether a load is running and whether more
 * reviews remain. Swipe-to-refresh clears everything and loads again from offset zero.
 */
package ru.torbevik.bookactions2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.toolbar.tintToolbarIcons
import app.ui2.tint
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.common.android.plusAssign
import ru.torbevik.data.review.ReviewApi
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.tools.ColorParser
import ru.torbevik.image.CookieBars
import ru.torbevik.adapter.ReviewListAdapter
import ru.torbevik.ui.shelves.detail.ToolbarScrollHelper
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.Toolbar

class BookReviewsFragment : BaseDialogFragment() {
    /**
     * Each of these view properties looks up the view on every access through requireView, so
     * reading one before onCreateView or after onDestroyView throws.
     */
    private val book_reviews_count: TextView get() = requireView().findViewById(R.id.book_reviews_count)
    private val book_reviews_scroll: NestedScrollView get() = requireView().findViewById(R.id.book_reviews_scroll)
    private val book_reviews_title: TextView get() = requireView().findViewById(R.id.book_reviews_title)
    private val refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)
    private val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
    private val toolbar_title: TextView get() = requireView().findViewById(R.id.toolbar_title)
    private var infoId: Long = 0
    private var bookTitle: String = ""
    /**
     * Taken from the arguments; it feeds the plural count text and decides, through loadedCount,
     * whether more pages may be requested.
     */
    private var totalCount: Int = 0
    private val spanCount = 1
    private val disposables = CompositeDisposable()

    /**
     * Lives on the fragment, not the view, so it survives view recreation; setupViews builds the
     * new adapter from a copy of it, and loadReviews keeps both lists in step.
     */
    private val reviews = mutableListOf<Review>()
    /**
     * True while the adapter holds the placeholder rows instead of reviews.
     */
    private var pendingAdapterUpdate = false

    private lateinit var adapter: ReviewListAdapter
    private val scrollController = ToolbarScrollHelper()

    private val reviewsCountView: TextView get() = book_reviews_count

    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recycler)

    private val refreshLayout: SwipeRefreshLayout get() = refresh

    private val titleView: TextView get() = book_reviews_title

    private val toolbarTitleView: TextView get() = toolbar_title

    /**
     * Also the offset sent to getReviews; with totalCount 25, reaching 20 leaves canLoadMore true,
     * and reaching 25 turns it false.
     */
    private var loadedCount: Int = 0
        set(loadedCount) {
            field = loadedCount
            scrollController.canLoadMore = loadedCount < totalCount
        }

    private fun applyPendingUpdate() {
        if (pendingAdapterUpdate) {
            // loadReviews calls this before adding the page, so the placeholders are cleared first
            // and the page is appended once to each list.
            adapter.setItems(ArrayList(reviews))
            pendingAdapterUpdate = false
        }
    }

    private fun setupViews() {
        toolbarTitleView.text = resources.getString(R.string.book_reviews_toolbar_title)
        titleView.text = resources.getString(R.string.book_reviews_book_name, bookTitle)
        reviewsCountView.text = resources.getQuantityString(R.plurals.book_reviews_count, totalCount, totalCount)
        refreshLayout.tint()
        refreshLayout.setOnRefreshListener { reset() }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_yellow_dark)
        toolbar.setNavigationOnClickListener { fragmentManager?.popBackStack() }
        toolbar.tintToolbarIcons()
        // The adapter gets a copy, so it and reviews are separate lists that must both be updated.
        adapter = ReviewListAdapter(context!!, ArrayList(reviews))
        recyclerView.adapter = adapter
        val layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.layoutManager = layoutManager
        // Scrolling is done by book_reviews_scroll, which is handed to scrollController below.
        recyclerView.isNestedScrollingEnabled = false
        val actionBarSize = AppUtils.getActionBarSize(context!!)
        val icColor: Int
        val currentProfile = MyBookApplication.getCurrentProfile()
        // The profile's first color when present and parsed, otherwise the yellow_dark resource.
        icColor = currentProfile?.colorScheme?.color1?.let { ColorParser.parseColor(it) }
                ?: ContextCompat.getColor(requireContext(), R.color.yellow_dark)

        scrollController.bindScrollIcons(
            book_reviews_scroll,
            layoutManager,
            actionBarSize,
            toolbar,
            toolbarTitleView,
            { loadReviews() },
            icColor,
            icColor
        )
    }

    private fun loadReviews() {
        val disposable = ReviewApi.getReviews(infoId, loadedCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setLoading(true) }
                .subscribe(
                        { envelope ->
                            envelope?.let {
                                // A null envelope skips this block and shows the generic error
                                // instead; for example, loadedCount 20 plus a page of 10 makes it
                                // 30.
                                applyPendingUpdate()
                                reviews.addAll(envelope.objects)
                                adapter.addAll(envelope.objects)
                                loadedCount += envelope.objects.size
                            } ?: CookieBars.showSadCookie(activity, getString(R.string.error_something_went_wrong))
                            // Runs for both a page and a null envelope, so the footer and refresh
                            // spinner always stop.
                            setLoading(false)
                        },
                        { e ->
                            e.printStackTrace()
                            setLoading(false)
                            // A failed request leaves loadedCount unchanged, so the next scroll or
                            // refresh asks for the same offset.
                            CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection))
                        }
                )
        // Kept so the request is disposed in onDestroyView and its callback never touches a
        // destroyed view.
        disposables += disposable
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.EventBuilder(R.string.event_book_reviews)
            .sendToEventLogger()
        setHasOptionsMenu(true)
        readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bookreviews, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // After view recreation with reviews already held, the rebuilt adapter shows them and no
        // request is made.
        if (reviews.isEmpty()) {
            showSkeleton()
            loadReviews()
        }
    }

    override fun onDestroyView() {
        // The pending request is dropped here, so its setLoading(false) never runs; the next line
        // clears the loading flag in its place.
        disposables.clear()
        scrollController.loading = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    private fun readArguments(arguments: Bundle?) {
        arguments?.let {
            infoId = it.getLong(ARG_INFO_ID)
            bookTitle = it.getString(ARG_BOOK_TITLE, "")
            totalCount = it.getInt(ARG_TOTAL_COUNT)
        }
    }

    private fun reset() {
        // Resetting to 0 also re-enables canLoadMore whenever totalCount is above zero.
        loadedCount = 0
        reviews.clear()
        adapter.clearItems()
        showSkeleton()
        loadReviews()
    }

    private fun setLoading(loading: Boolean) {
        scrollController.loading = loading
        // The footer is shown only under real reviews, never under the placeholder rows.
        if (reviews.isNotEmpty()) {
            adapter.setShowFooter(loading)
        }

        if (!loading) {
            // When loading stops, the spinner and footer are always hidden, whether or not reviews
            // exist.
            refreshLayout.isRefreshing = loading
            adapter.setShowFooter(loading)
        }
    }

    private fun showSkeleton() {
        // Show skeleton preview when need to load
        if (!pendingAdapterUpdate) {
            adapter.setItems(skeletonItems())
            pendingAdapterUpdate = true
        }
    }

    private fun skeletonItems(): List<Review?> {
        // Four null entries stand for the placeholder rows.
        return listOf(null, null, null, null)
    }

    companion object Factory {
        private const val ARG_INFO_ID = "ARG_INFO_ID"
        private const val ARG_BOOK_TITLE = "ARG_BOOK_TITLE"
        private const val ARG_TOTAL_COUNT = "ARG_TOTAL_COUNT"


        @JvmStatic
        fun newInstance(args: Bundle) = BookReviewsFragment().apply {
            arguments = args
        }

        @JvmStatic
        fun newInstance(infoId: Long, bookTitle: String, totalCount: Int): Bundle {
            val args = Bundle()
            args.apply {
                putLong(ARG_INFO_ID, infoId)
                putString(ARG_BOOK_TITLE, bookTitle)
                putInt(ARG_TOTAL_COUNT, totalCount)
            }
            return args
        }
    }
}
