/*
 * Shows the current profile's reviews in a paged, swipe-to-refresh list and serves as the
 * ReviewsView that UserReviewsPresenter drives. The presenter is built in onCreate, attached at
 * the end of onViewCreated once the list and listeners exist, and detached with null in
 * onDestroyView. Scrolling, refresh and per-review taps are forwarded to the presenter. The
 * presenter answers through the ReviewsView methods, which add, clear or insert rows in a single
 * DelegateAdapter keyed by item class. Loading, delete prompts, progress and the empty state are
 * likewise shown when the presenter asks for them.
 */
package ru.torbevik.ui.reviews.list

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.toolbar.ToolbarTheme
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.dashboard.blocks.holders.LoaderAdapter
import ru.torbevik.dashboard.blocks.holders.LoaderModel
import ru.torbevik.rateus.dialog.MbAlertDialog
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.net.model.reviews.Review
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.reviews.list.delegates.PlaceholderReviewAdapter
import ru.torbevik.ui.reviews.list.delegates.PlaceholderReviewAdapter.PlaceholderReview
import ru.torbevik.ui.reviews.list.delegates.UserReviewAdapter
import ru.torbevik.ui.reviews.list.delegates.UserReviewsCount
import ru.torbevik.ui.reviews.list.delegates.UserReviewsHeaderAdapter
import ru.torbevik.image.CookieBars
import ru.torbevik.delegates.DelegateAdapter

class UserReviewsFragment : BaseDialogFragment(), ReviewsView {

    companion object {
        @JvmStatic
        fun newInstance() = UserReviewsFragment()
    }

    /**
     * Assigned in onCreate and must not be read before that.
     */
    lateinit var presenter: UserReviewsPresenter

    /**
     * The presenter is read when a tap happens, not when this object is built, so the listener can
     * be created before onCreate assigns it.
     */
    private val reviewActionListener = object : UserReviewAdapter.ReviewActions {
        override fun onReviewDelete(review: Review) = presenter.onDeleteClick(review)

        override fun onBookClick(review: Review) = presenter.openBook(review)
    }

    /**
     * Each registered class picks its own delegate, so loaders, a count header, placeholders and
     * reviews share one list. As a field, the adapter lives as long as the fragment, not the view.
     */
    private val adapter = DelegateAdapter.Builder().apply {
        register(LoaderModel::class, LoaderAdapter())
        register(UserReviewsCount::class, UserReviewsHeaderAdapter())
        register(PlaceholderReview::class, PlaceholderReviewAdapter())
        register(Review::class, UserReviewAdapter(reviewActionListener))
    }.build()

    /**
     * Built on first use because requireContext needs an attached fragment; showDeleting shows and
     * hides it.
     */
    private val progressDialog by lazy {
        ProgressDialog(requireContext()).also {
            it.setTitle(R.string.please_wait)
        }
    }

    /**
     * The navigator is bound to the hosting activity, which BookCardNavigator casts to
     * MainActivity when a book is tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val apiClient = MyBookApplication.getInstance().networkService
        presenter = UserReviewsPresenter(
            apiClient, MyBookApplication.getCurrentProfile(),
            BookCardNavigator(requireActivity())
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_user_reviews, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation pops this fragment from the parent manager instead of finishing the
        // activity.
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.user_reviews_toolbar)
        toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        ToolbarTheme.tintToolbarIcons(toolbar)

        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.user_reviews_collapsing_toolbar)
            .title = getString(R.string.user_reviews_title)

        // Runs before attachView, so the recycler already has its adapter and scroll listener when
        // the presenter starts loading.
        initRecyclerView()

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.user_reviews_refresh_layout)
            .setOnRefreshListener { presenter.reload() }

        // Attaching last lets the presenter call back into a fully set-up view; savedInstanceState
        // is passed along to it.
        presenter.attachView(this, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view from the presenter once its layout is destroyed, while the fragment
        // itself may stay on the back stack.
        presenter.attachView(null)
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.user_reviews_recycler_view)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Paging is driven by changes to the first visible position, not by reaching the end of
        // the list.
        recyclerView.addOnScrollListener(PageScrollListener(layoutManager, this))
    }

    override fun addReviews(reviews: List<Review>) {
        adapter.addItems(reviews)
    }

    override fun showErrorMessage(@StringRes messageRes: Int) {
        CookieBars.showSadCookie(requireActivity(), getString(messageRes))
    }

    /**
     * Picks the message by whether the book name is known; in both cases getString receives
     * bookName as a format argument.
     */
    override fun showBookDeleted(bookName: String?) {
        val messageRes = if (bookName != null) {
            R.string.user_reviews_remove_confirmation
        } else {
            R.string.user_reviews_remove_confirmation_no_book
        }
        CookieBars.showScissorsCookie(requireActivity(), getString(messageRes, bookName))
    }

    override fun clearReviews() {
        adapter.clearItems()
    }

    /**
     * onRemoveConfirmed runs only on the yes button; the no button uses NoOpConfirmHandler, so the
     * presenter hears nothing on cancel.
     */
    override fun showDeleteConfirmation(bookName: String?, onRemoveConfirmed: () -> Unit) {
        val message = if (bookName != null) {
            getString(R.string.user_reviews_remove_message, bookName)
        } else {
            getString(R.string.user_reviews_remove_message_no_book)
        }
        val dialog = MbAlertDialog(
            requireContext(), getString(R.string.user_reviews_remove_title),
            message, true
        )
        dialog.setOkButton(getString(android.R.string.yes)) {
            onRemoveConfirmed()
        }
        dialog.setNoButton(getString(android.R.string.no), NoOpConfirmHandler)
        dialog.show()
    }

    /**
     * Expands the app bar, shows the empty layout and clears the toolbar title before fixing the
     * header in place.
     */
    override fun showEmptyState() {
        requireView().findViewById<AppBarLayout>(ViewIds.user_reviews_appbar).setExpanded(true)
        val emptyLayout = requireView()
            .findViewById<ConstraintLayout>(ViewIds.user_reviews_empty)
        emptyLayout.setVisible(true)

        requireView().findViewById<Toolbar>(ViewIds.user_reviews_toolbar).title = null
        requireView().findViewById<CollapsingToolbarLayout>(ViewIds.user_reviews_collapsing_toolbar)
            .apply {
                val collapsingTopLayoutParams = layoutParams as AppBarLayout.LayoutParams
                // Zero scroll flags stop the collapsing header from scrolling or collapsing over
                // the empty list.
                collapsingTopLayoutParams.scrollFlags = 0
                // Assigning layoutParams back makes the view relayout with the new flags.
                layoutParams = collapsingTopLayoutParams
            }
    }

    /**
     * Appends count placeholder rows, e.g. count 3 adds three separate PlaceholderReview items; 0
     * or a negative count gives an empty range and adds nothing.
     */
    override fun setTotalCount(count: Int) {
        (0 until count).map {
            PlaceholderReview()
        }.apply {
            adapter.addItems(this)
        }
    }

    /**
     * Showing hides the empty layout first. Hiding removes the loader and also stops the
     * swipe-refresh spinner, so one call ends both paging and pull-to-refresh loads.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            requireView().findViewById<ConstraintLayout>(ViewIds.user_reviews_empty)
                .setVisible(false)
            adapter.addItem(LoaderModel)
        } else {
            adapter.removeItem(LoaderModel)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.user_reviews_refresh_layout)
                .isRefreshing = false
        }
    }

    override fun showDeleting(deleting: Boolean) {
        // The isShowing checks mean repeated calls with the same flag neither show the dialog
        // twice nor dismiss a hidden one.
        if (deleting && !progressDialog.isShowing) {
            progressDialog.show()
        } else if (!deleting && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun setReviewsCount(count: Int) {
        // Index 0 places the count header above every row already in the adapter.
        adapter.insertItem(0, UserReviewsCount(count))
    }

    /**
     * Sends each new first visible position to the presenter, which decides whether to fetch the
     * next page.
     */
    private class PageScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: UserReviewsFragment
    ) : RecyclerView.OnScrollListener() {

        /**
         * Starts at 0, so scrolling that keeps row 0 on top sends nothing.
         */
        private var lastFirstVisible = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisible = manager.findFirstVisibleItemPosition()
            // Skips scroll events that leave the top row unchanged, e.g. scrolling within row 5
            // sends nothing until row 6 becomes first.
            if (firstVisible != lastFirstVisible) {
                fragment.presenter.loadMoreIfNeeded(firstVisible)
            }
            lastFirstVisible = firstVisible
        }
    }

    /**
     * Handler for the no button that ignores the dialog passed in and does nothing.
     */
    private object NoOpConfirmHandler : (MbAlertDialog) -> Unit {
        override fun invoke(dialog: MbAlertDialog) = Unit
    }
}
