/*
 * Shows the reader's bookmarks in a swipe-to-refresh list and implements BookmarksView, so the
 * presenter taken from the activity's Koin scope can push results into it. A refresh turns on the
 * spinner and asks the presenter to load. Then showBookmarks or showEmpty stops the spinner and
 * switches between the list and the empty view. Single additions and removals go through the
 * adapter, after which the empty state is worked out again. Reader mode changes recolor the
 * fragment background, the empty view, the visible rows and the adapter.
 */
package ru.torbevik.webreader.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope
import ru.torbevik.R
import ru.torbevik.mvp.EventBusFragment
import ru.torbevik.net.model.Bookmark
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.util.DrawableTints

class BookmarkFragment : EventBusFragment<BookmarksView, BookmarkPresenter>(), BookmarksView {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: View
    private lateinit var emptyIcon: ImageView
    private lateinit var emptyText: TextView
    private lateinit var contentsView: RecyclerView
    private lateinit var itemsLayoutManager: LinearLayoutManager
    private lateinit var adapter: BookmarkAdapter

    /**
     * Recolors the rows that are on screen right now directly, then hands the mode to the adapter
     * for the rows it handles afterwards.
     */
    private fun applyModeToItems(mode: Mode) {
        val from = itemsLayoutManager.findFirstVisibleItemPosition()
        val to = itemsLayoutManager.findLastVisibleItemPosition()
        val holders = mutableListOf<RecyclerView.ViewHolder>()
        // Positions with no attached holder return null and are skipped.
        for (i in from..to) {
            contentsView.findViewHolderForAdapterPosition(i)?.let { holders.add(it) }
        }

        // Assumes every holder in this list is a BookmarkViewHolder; any other holder type would
        // make the cast throw.
        holders.map { it as BookmarkViewHolder }.forEach { it.applyMode(mode) }
        adapter.setMode(mode)
    }

    /**
     * Used after single additions or removals, where no showEmpty arrives. It makes the list and
     * the empty view mutually exclusive, based on the adapter's current contents.
     */
    private fun updateEmptyState() {
        val empty = adapter.hasNoBookmarks()
        contentsView.visibleOrGoneIf(!empty)
        emptyView.visibleOrGoneIf(empty)
    }

    /**
     * Resolved once, on first access, from the hosting activity's Koin scope rather than from a
     * scope tied to this fragment.
     */
    private val presenterLazy by lazy {
        requireActivity().koinLifecycleScope.get<BookmarkPresenter>()
    }

    override val presenter: BookmarkPresenter get() = presenterLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflatePresenterView(inflater, container, savedInstanceState, R.layout.fragment_reader_bookmarks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setOnRefreshListener { refreshBookmarks() }

        itemsLayoutManager = LinearLayoutManager(context)
        // Blocks the calling thread until the stored reading mode is read, so the adapter starts
        // with the right colors.
        val mode: Mode = modeProvider.value
            .readingMode.get().blockingGet()
        adapter = BookmarkAdapter(mode, BookmarkActionListener())

        contentsView = view.findViewById(R.id.recycler)
        contentsView.layoutManager = itemsLayoutManager
        contentsView.adapter = adapter
        contentsView.itemAnimator = DefaultItemAnimator()

        // Lets long-pressed rows open this fragment's context menu through
        // showContextMenuForChild.
        registerForContextMenu(contentsView)

        emptyView = view.findViewById(R.id.empty)
        emptyIcon = view.findViewById(R.id.empty_icon)
        emptyText = view.findViewById(R.id.empty_text)

        // Runs last, once every lateinit view is assigned, because presenter callbacks such as
        // showEmpty touch those views.
        refreshBookmarks()
    }

    private fun refreshBookmarks() {
        // The spinner stays on until showBookmarks or showEmpty is called.
        refreshLayout.isRefreshing = true
        presenter.loadBookmarks()
    }

    override fun showBookmarks(bookmarks: List<Bookmark>) {
        refreshLayout.isRefreshing = false
        contentsView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE

        adapter.setBookmarks(bookmarks)
    }

    override fun showEmpty() {
        refreshLayout.isRefreshing = false
        contentsView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    override fun showBookmarkAdded(bookmark: Bookmark) {
        adapter.addBookmark(bookmark)
        updateEmptyState()
    }

    override fun showBookmarkRemoved(bookmark: Bookmark) {
        adapter.removeBookmark(bookmark)
        updateEmptyState()
    }

    /**
     * Fragment-level colors change here; row colors go through applyModeToItems.
     */
    override fun onReaderModeChanged(mode: Mode) {
        refreshLayout.setBackgroundColor(mode.backgroundColor)
        emptyIcon.setImageDrawable(
            DrawableTints.tintFromResource(requireContext(), R.drawable.ic_bookmark_empty, mode.tintActiveColor)
        )
        emptyText.setTextColor(mode.textTabColor)
        applyModeToItems(mode)
    }

    /**
     * Turns row events into presenter calls and into context-menu requests on the list.
     */
    private inner class BookmarkActionListener : BookmarkListener {
        override fun onDelete(view: View, bookmark: Bookmark) {
            presenter.deleteBookmark(bookmark)
        }

        override fun onClick(bookmark: Bookmark) {
            presenter.onBookmarkClicked(bookmark)
        }

        override fun showContextMenuForChild(view: View) = contentsView.showContextMenuForChild(view)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance() = BookmarkFragment()
    }
}
