/*
 * Shows one book's quotations in a paged list where tapping a quotation deletes it, inside a
 * retained dialog fragment. The arguments supply the book id, title and total count.
 * fetchCitations loads one page from offset loadedCount on an IO thread and, on the main thread,
 * appends it to both the retained citations list and the adapter. ToolbarScrollHelper watches the
 * scroll view and calls back into fetchCitations; setLoading and setLoadedCount keep its loading
 * and canLoadMore flags current. Until a page arrives, four placeholder rows fill the adapter, and
 * commitCitations then swaps in the real list.
 */
package ru.torbevik.bookactions2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers


import app.ui2.tint
import app.toolbar.tintToolbarIcons
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.common.android.plusAssign
import ru.torbevik.data.deleteBookCitation
import ru.torbevik.data.loadBookCitations
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.Envelope
import ru.torbevik.image.CookieBars
import ru.torbevik.adapter.CitationListAdapter
import ru.torbevik.tools.ColorParser
import ru.torbevik.ui.shelves.detail.ToolbarScrollHelper
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.Toolbar

/**
 * Create it through newInstance with a bundle from buildArguments; without arguments bookId and
 * totalCount stay 0.
 */
class BookCitationsFragment : BaseDialogFragment() {
    /**
     * These getters look the view up on every access through requireView, so using any of them
     * while no view exists throws.
     */
    private val book_citations_content: LinearLayout get() = requireView().findViewById(R.id.book_citations_content)
    private val book_citations_count: TextView get() = requireView().findViewById(R.id.book_citations_count)
    private val book_citations_empty: AppCompatTextView get() = requireView().findViewById(R.id.book_citations_empty)
    private val book_citations_scroll: NestedScrollView get() = requireView().findViewById(R.id.book_citations_scroll)
    private val book_citations_title: TextView get() = requireView().findViewById(R.id.book_citations_title)
    private val recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)
    private val refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)
    private val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
    private val toolbar_title: TextView get() = requireView().findViewById(R.id.toolbar_title)
    /**
     * The fragment writes loading and canLoadMore on this helper, and bindScrollIcons gives it
     * fetchCitations as its load callback.
     */
    private val pager: ToolbarScrollHelper = ToolbarScrollHelper()
    private lateinit var adapter: CitationListAdapter
    /**
     * Survives view recreation because the instance is retained, and it is the source the adapter
     * is rebuilt from. The adapter only receives copies.
     */
    private val citations = mutableListOf<Citation>()
    private val disposables = CompositeDisposable()
    /**
     * Holds the latest page request, so a refresh can cancel it and onDestroyView can tell whether
     * it was still running.
     */
    private var fetchDisposable: Disposable? = null
    private var fetchInterrupted = false
    private val spanCount = 1

    /**
     * Offset for the next page request. For example, after 20 rows have loaded, the next call asks
     * from 20.
     */
    private var loadedCount = 0
    private var totalCount = 0
    private var bookId = 0L
    private var bookTitle: String = ""

    /**
     * True while the adapter holds placeholder rows rather than citations.
     */
    private var placeholderShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBuilder(R.string.event_book_quotes).sendToEventLogger()
        // Retaining keeps citations, counts and disposables across configuration changes, so
        // arguments are read once.
        setRetainInstance(true)
        readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bookcitations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // After the view is recreated the retained list is handed to the new adapter, so a fetch
        // only runs when nothing has been loaded yet or a page was dropped with the old view.
        if (citations.isEmpty()) {
            showPlaceholder()
            fetchCitations()
        } else if (fetchInterrupted) {
            fetchCitations()
        }
        fetchInterrupted = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending deletes are cancelled only here, so they can finish after the view has gone.
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A page still loading is dropped with the view and asked for again in onViewCreated.
        val fetch = fetchDisposable
        fetchInterrupted = fetch != null && !fetch.isDisposed
        fetch?.dispose()
        // A new view gets a new adapter, so placeholders must be allowed to show again.
        placeholderShown = false
    }

    private fun readArguments(args: Bundle?) {
        if (args != null) {
            bookId = args.getLong(ARG_INFO_ID)
            // A missing title falls back to an empty string.
            bookTitle = args.getString(BOOK_TITLE, "")
            // totalCount drives both the count label and whether more pages may be requested.
            totalCount = args.getInt(ARG_TOTAL_COUNT)
        }
    }

    private fun setupViews() {
        vToolbarTitle.text = resources.getString(R.string.book_citations_toolbar_title)
        vTitle.text = resources.getString(R.string.book_citations_for_book, bookTitle)
        vCount.text = resources.getQuantityString(R.plurals.book_citations_count, totalCount, totalCount)

        vRefresh.tint()
        // Pull-to-refresh discards everything loaded and starts again from offset 0.
        vRefresh.setOnRefreshListener {
            resetAndReload()
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_yellow_dark)
        toolbar.setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }
        toolbar.tintToolbarIcons()

        // A tap on a citation goes straight to deleteCitation.
        adapter = CitationListAdapter(context!!, ArrayList(citations), object : CitationListAdapter.CitationClickListener {
            override fun onCitationClick(citation: Citation) {
                deleteCitation(citation)
            }
        })

        vList.adapter = adapter
        val manager = GridLayoutManager(context, spanCount)
        vList.layoutManager = manager
        // Nested scrolling is off, so the NestedScrollView does the scrolling that the helper
        // tracks.
        vList.isNestedScrollingEnabled = false

        val actionBarSize = AppUtils.getActionBarSize(context!!)

        val profile = MyBookApplication.getCurrentProfile()
        val colorScheme = profile?.colorScheme
        val color1 = colorScheme?.color1
        // The profile colour scheme's first colour is the accent when present; otherwise
        // yellow_dark is used for both colours passed below.
        val color = if (profile != null && colorScheme != null && color1 != null) {
            ColorParser.parse(color1)
        } else {
            ContextCompat.getColor(context!!, R.color.yellow_dark)
        }

        pager.bindScrollIcons(
                book_citations_scroll,
                manager,
                actionBarSize,
                toolbar,
                vToolbarTitle,
                { fetchCitations() },
                color,
                color
        )
    }

    private fun fetchCitations() {
        // setLoading(true) runs at subscription, before the request starts on the IO scheduler.
        disposables.plusAssign(loadBookCitations(bookId, loadedCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { setLoading(true) })
                .subscribe(Consumer { data: Envelope<Citation>? ->
                    if (data != null) {
                        // While placeholders are showing, this briefly appends after the null
                        // rows, and commitCitations below replaces them with the real list.
                        citations.addAll(data.objects)
                        adapter.addAll(data.objects)
                        // For example, with totalCount 30, 20 already loaded and 10 received,
                        // loadedCount becomes 30 and canLoadMore turns false.
                        setLoadedCount(loadedCount + data.objects.size)
                        updateEmptyState()
                    } else {
                        // A null envelope leaves the counts and lists unchanged and only shows an
                        // error.
                        CookieBars.showSadCookie(activity, getString(R.string.error_something_went_wrong))
                    }
                    setLoading(false)
                    commitCitations()
                }, Consumer { t: Throwable ->
                    t.printStackTrace()
                    setLoading(false)
                    // Committing on failure too means placeholders never stay up. With nothing
                    // loaded, the adapter ends up empty.
                    commitCitations()
                    CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection))
                }).also { fetchDisposable = it }
        )
    }

    private fun deleteCitation(citation: Citation) {
        disposables.plusAssign(deleteBookCitation(citation.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // removed is false if the citation is no longer in the list, for example after
                    // a refresh cleared it while the delete was running.
                    val removed = citations.remove(citation)
                    // The adapter is rebuilt from the retained list instead of removing a single
                    // row.
                    adapter.items.clear()
                    adapter.addAll(citations)
                    // totalCount and loadedCount go down locally without a reload, so the count
                    // label stays correct and the next page starts at the shifted offset.
                    totalCount--
                    if (removed) setLoadedCount(loadedCount - 1)
                    // The delete can finish after the view is destroyed, and vCount would then
                    // throw through requireView.
                    if (view != null) vCount.text = resources.getQuantityString(R.plurals.book_citations_count, totalCount, totalCount)
                }, Consumer { t: Throwable ->
                    CookieBars.showSadCookie(activity, getString(R.string.error_book_citation_delete_fail))
                })
        )
    }

    private fun commitCitations() {
        // Without placeholders the adapter already received the page through addAll, so nothing is
        // swapped.
        if (placeholderShown) {
            adapter.items = ArrayList(citations)
            placeholderShown = false
        }
    }

    private fun resetAndReload() {
        // Cancelling first stops an older page from appending to the cleared list at a stale
        // offset.
        fetchDisposable?.dispose()
        setLoadedCount(0)
        citations.clear()
        adapter.clearItems()

        showPlaceholder()

        fetchCitations()
    }

    private fun updateEmptyState() {
        if (citations.isEmpty()) {
            vContent.visibility = View.GONE
            vEmpty.visibility = View.VISIBLE
        } else {
            vContent.visibility = View.VISIBLE
            vEmpty.visibility = View.GONE
        }
    }

    private fun setLoading(loading: Boolean) {
        pager.loading = loading
        // The footer appears only below real rows while loading. Finishing always hides it and
        // stops the refresh spinner.
        if (!citations.isEmpty()) adapter.setShowFooter(loading)
        if (!loading) {
            vRefresh.isRefreshing = loading
            adapter.setShowFooter(loading)
        }
    }

    private fun setLoadedCount(count: Int) {
        loadedCount = count
        // With totalCount 25, loaded 20 allows another page and loaded 25 does not. A totalCount
        // of 0 never allows more, though onViewCreated still makes the first fetch.
        pager.canLoadMore = loadedCount < totalCount
    }

    private fun showPlaceholder() {
        if (!placeholderShown) {
            adapter.items = createPlaceholderList()
            placeholderShown = true
        }
    }

    // Empty entries stand in for rows while the first page is loading
    private fun createPlaceholderList(): List<Citation?> {
        // Four null entries mean four placeholder rows.
        return listOf(null, null, null, null)
    }

    /**
     * Short aliases for the view getters above, with the same requireView rule.
     */
    private val vContent: LinearLayout
        private get() = book_citations_content
    private val vEmpty: AppCompatTextView
        private get() = book_citations_empty

    private val vList: RecyclerView
        get() = recycler

    private val vRefresh: SwipeRefreshLayout
        get() = refresh

    private val vCount: TextView
        get() = book_citations_count

    private val vTitle: TextView
        get() = book_citations_title

    private val vToolbarTitle: TextView
        get() = toolbar_title

    companion object {
        /**
         * These keys are shared by buildArguments and readArguments and must match.
         */
        private const val ARG_INFO_ID = "ARG_INFO_ID"
        private const val BOOK_TITLE = "ARG_BOOK_TITLE"
        private const val ARG_TOTAL_COUNT = "ARG_TOTAL_COUNT"

        // =====================================================================
        // Public
        // =====================================================================
        @JvmStatic
        fun newInstance(args: Bundle): BookCitationsFragment {
            // Only attaches the bundle. readArguments expects the keys written by buildArguments.
            val fragment = BookCitationsFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun buildArguments(bookId: Long, bookTitle: String, totalCount: Int): Bundle {
            val extras = Bundle()
            extras.putLong(ARG_INFO_ID, bookId)
            extras.putString(BOOK_TITLE, bookTitle)
            extras.putInt(ARG_TOTAL_COUNT, totalCount)
            return extras
        }
    }
}
