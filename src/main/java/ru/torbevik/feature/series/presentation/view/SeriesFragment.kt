/*
 * Builds the series screen in onCreateView and wires it to two view models in onViewCreated.
 * SeriesBooksDataSource supplies book pages, load state and errors; SeriesSubscriptionViewModel
 * supplies the button state, confirmation messages and errors. Both get the series from the
 * fragment arguments as a Koin parameter. User actions only call into the view models, and the
 * views change only through their LiveData, observed with the view's lifecycle.
 */
package ru.torbevik.feature.series.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.toolbar.ToolbarTheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.adapter.BookGridAdapter
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.e0.u.flag.SubscriptionMessage
import ru.torbevik.feature.series.presentation.viewmodel.SeriesBooksDataSource
import ru.torbevik.feature.series.presentation.viewmodel.SeriesSubscriptionViewModel
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Series
import ru.torbevik.pagination.setOnScrollAlmostEnd
import ru.torbevik.presentation.viewmodel.LoadState
import ru.torbevik.tools.layout.NpaGridLayoutManager
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.SubscriptionButtonView
import ru.torbevik.ui.views.book.BookCardView

/**
 * A book series (SeriesContainerFragment shows it for a series that is not a podcast): the series
 * name, book count, subscription button and description over a grid of its books, paged by
 * SeriesBooksDataSource; the subscription goes through SeriesSubscriptionViewModel.
 */
class SeriesFragment : BaseDialogFragment(), BookCardView.BookCardListener {

    /**
     * Read lazily from the arguments set by newInstance. Without arguments, requireArguments
     * throws; a value of another type fails the cast.
     */
    private val series: Series by lazy { requireArguments().getSerializable(ARG_SERIES) as Series }

    /**
     * The series is passed as the view model's Koin parameter; both view models are kept per
     * fragment.
     */
    private val booksState: SeriesBooksDataSource by viewModel { parametersOf(series) }

    private val subscriptionState: SeriesSubscriptionViewModel by viewModel { parametersOf(series) }

    /**
     * Set in onCreateView; the observers in onViewCreated rely on these being set first.
     */
    private lateinit var adapter: BookGridAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var statusView: StatusView
    private lateinit var subscriptionButton: SubscriptionButtonView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_serie, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.series_toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)
        toolbar.title = series.name

        // Shows the series' activeBookCount, not the number of books loaded so far.
        CountQuantityStrings.setBooksCountText(view.findViewById(R.id.series_books_count), series.activeBookCount)

        view.findViewById<TextView>(R.id.series_description).apply {
            text = series.description
            // Hidden when the description is null, empty or blank.
            visibleOrGoneIf(!series.description.isNullOrBlank())
        }

        subscriptionButton = view.findViewById(R.id.series_subscribe)
        subscriptionButton.subscribedHint = getString(R.string.series_subscribed_hint)
        subscriptionButton.unsubscribedHint = getString(R.string.series_unsubscribed_hint)
        // The click only asks the view model to toggle; the button changes when subscriptionState
        // emits a new state.
        subscriptionButton.onButtonClickListener = { subscriptionState.toggleSubscription() }

        statusView = view.findViewById(R.id.status)
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // Pull to refresh asks for a reload; the spinner is then driven by loadState.
        refreshLayout.setOnRefreshListener { booksState.reload() }

        // Starts empty; the books arrive through booksState.items.
        adapter = BookGridAdapter(requireContext(), emptyList(), isAddable = true, isReadable = true)
        adapter.cardListener = this
        // The column count comes from resources, so it can differ between screen configurations.
        val layoutManager = NpaGridLayoutManager(requireContext(), resources.getInteger(R.integer.grid_column_count))
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // The next page is asked for as the grid nears its end.
        recycler.setOnScrollAlmostEnd(layoutManager = layoutManager) { booksState.onLoadMoreItems() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission hands the whole list of books loaded so far to the adapter.
        booksState.items.observe(viewLifecycleOwner) { books -> adapter.setItems(books) }
        booksState.errorMessageRes.observe(viewLifecycleOwner) { resId ->
            CookieBars.showSadCookie(requireActivity(), getString(resId))
        }
        // The spinner shows only while the state is LOADING. The status view shows the empty
        // status only for EMPTY and is hidden for every other state; errors are shown as cookie
        // bars instead.
        booksState.loadState.observe(viewLifecycleOwner) { state ->
            refreshLayout.isRefreshing = state == LoadState.LOADING
            val empty = state == LoadState.EMPTY
            if (empty) {
                statusView.status = StatusView.emptyStatus
            }
            statusView.visibleOrGoneIf(empty)
        }

        subscriptionState.subscriptionState.observe(viewLifecycleOwner) { state: SubscriptionButtonView.State ->
            subscriptionButton.state = state
        }
        subscriptionState.subscriptionEvents.observe(viewLifecycleOwner) { message: SubscriptionMessage ->
            if (message.flag) {
                CookieBars.showPartyCookie(requireActivity(), getString(message.value))
            } else {
                CookieBars.showScissorsCookie(requireActivity(), getString(message.value))
            }
        }
        subscriptionState.errorResId.observe(viewLifecycleOwner) { resId ->
            CookieBars.showSadCookie(requireActivity(), getString(resId))
        }
    }

    /**
     * Opens the book card with the book's id and audio flag; outside MainActivity the click does
     * nothing.
     */
    override fun onBookCardClick(view: BookCardView, book: BookInfo) {
        (activity as? MainActivity)?.openScreenWithArgs(
            Screen.BOOKCARD,
            bundleOf("id" to book.id, "isAudio" to book.isAudioBook)
        )
    }

    companion object {
        private const val ARG_SERIES = "series"

        /**
         * The series is put in the arguments, where the lazy series property reads it back.
         */
        fun newInstance(series: Series): SeriesFragment =
            SeriesFragment().apply { arguments = bundleOf(ARG_SERIES to series) }
    }
}
