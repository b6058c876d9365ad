/*
 * Shows a paged grid of the user's books that expire soon, filtered by a books type taken from the
 * fragment arguments. onViewCreated binds the views and starts the first load only when no books
 * are held yet. After that, the scroll helper's callback asks for further pages with the cursor
 * kept from the last response, while pull-to-refresh resets the cursor so the next response
 * replaces the list. Each load runs on the io scheduler and is delivered on the main thread, and
 * setLoading drives both the refresh spinner and the adapter loader. Tapping a book opens the book
 * card screen through MainActivity.
 */
package ru.torbevik.bookactions2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import ru.torbevik.common.android.addStacktrace
import ru.torbevik.common.android.plusAssign
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.data.userbooks.expires.GetExpireSoonUserBooksUseCase
import ru.torbevik.image.CookieBars
import ru.torbevik.adapter.BookGridAdapter
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.tools.ColorParser
import ru.torbevik.ui.shelves.detail.ToolbarScrollHelper
import ru.torbevik.ui.views.book.BookCardView
import app.toolbar.tintToolbarIcons
import u.a.a.a.logging.AppLogger

class ExpireSoonFragment : BaseDialogFragment(), SwipeRefreshLayout.OnRefreshListener, BookCardView.BookCardListener {
    /**
     * Set to books.size on each submit, and restored from "book_count" in the arguments, so the
     * count text has a value before the first response arrives.
     */
    private var bookCount = 0
    /**
     * Null means the next load asks for the first page, and its response replaces the list.
     * Otherwise it holds envelope.meta.next from the last response.
     */
    private var nextCursor: String? = null
    private var booksType = BooksTypeFilter.ALL

    /**
     * Lives on the fragment rather than the view, so it survives view recreation. The same list is
     * passed to the adapter and later to setItems.
     */
    private var books: MutableList<BookInfo> = mutableListOf()
    private val repository: GetExpireSoonUserBooksUseCase by inject()

    private val shelfAdapter = ToolbarScrollHelper()

    /**
     * Returns 1 when isSingleColumn() is true and 2 otherwise. It is computed once on first use,
     * so views bound later keep that value.
     */
    private val spanCount: Int by lazy {
        if (isSingleColumn()) {
            1
        } else {
            2
        }
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var titleView: TextView
    private lateinit var countView: TextView
    private lateinit var adapter: BookGridAdapter

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // State is read from the arguments set in create(), not from savedInstanceState.
        restoreState(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_expire_soon, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Loads added to disposables are cleared here because their callbacks touch views that
        // bindViews looked up for this view.
        disposables.clear()
    }

    override fun onRefresh() {
        reload()
    }

    override fun onBookCardClick(view: BookCardView, book: BookInfo) {
        val args = Bundle()

        args.putLong("id", book.id)
        args.putBoolean("isAudio", book.isAudioBook)

        openScreen(Screen.BOOKCARD, args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()

        // When a view is recreated with books already held, the list is reused and no load starts.
        if (books.isEmpty()) {
            loadExpireSoonBooks()
        }
    }

    @StringRes
    override fun getTitleRes() = when (booksType) {
        BooksTypeFilter.BOOKS -> R.string.userbooks_expire_soon
        BooksTypeFilter.AUDIOBOOKS -> R.string.userbooks_audio_expire_soon
        else -> -1
    }

    private fun submitBooks() {
        adapter.setItems(books)
        bookCount = books.size
        updateCount()
    }

    private fun bindViews() {
        refreshLayout = requireView().findViewById(ViewIds.refresh)
        titleView = requireView().findViewById(ViewIds.expire_soon_title)
        countView = requireView().findViewById(ViewIds.expire_soon_count)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler)

        refreshLayout.setOnRefreshListener(this)
        titleView.text = getString(getTitleRes())
        requireView().findViewById<TextView>(ViewIds.toolbar_title).text = getString(getTitleRes())
        updateCount()

        requireView().findViewById<Toolbar>(ViewIds.toolbar)
            .setNavigationIcon(R.drawable.ic_arrow_back_yellow_dark)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.tintToolbarIcons()

        val context = requireContext()
        adapter = BookGridAdapter(
            context,
            books,
            false,
            true
        )

        adapter.cardListener = this
        adapter.showFooter = false

        val layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter

        val toolbarSize = AppUtils.getActionBarSize(context)

        // Uses the current profile's color2 parsed by ColorParser, and falls back to yellow_dark
        // when the profile, its scheme or color2 is null.
        val textColor = MyBookApplication.getCurrentProfile()?.colorScheme?.color2?.let { colorScheme ->
            ColorParser.parse(colorScheme)
        } ?: ContextCompat.getColor(context, R.color.yellow_dark)

        // The callback loads the next page with whatever nextCursor currently holds.
        shelfAdapter.bindScrollIcons(requireView().findViewById(ViewIds.expire_soon_scroll),
            layoutManager, toolbarSize, toolbar, requireView().findViewById(ViewIds.toolbar_title), {
                loadExpireSoonBooks()
            }, textColor, textColor)
    }

    private fun loadExpireSoonBooks() {
        // Asks for pages of 20. The first doOnSubscribe sits above subscribeOn, while
        // setLoading(true) sits below observeOn. doOnEvent fires on both success and error, so
        // loading is always turned off.
        disposables += repository
            .loadUserbooksExpireSoonRx(nextCursor, 20, toTypeParam(booksType))
            .doOnSubscribe { AppLogger.log("Load user book that expire soon") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .doOnEvent { _, _ -> setLoading(false) }
            .addStacktrace()
            .subscribe({ envelope ->
                if (nextCursor == null) {
                    // Only a first-page response clears the list. For example, after three pages
                    // of 20 there are 60 books, and a refresh brings that back down to the 20 from
                    // the new first page.
                    books.clear()
                }

                books.addAll(envelope.objects.map { it.bookInfo })
                submitBooks()

                nextCursor = envelope.meta.next
                // Paging stops once the server returns a null or empty next cursor.
                shelfAdapter.canLoadMore = !nextCursor.isNullOrEmpty()
            }, { error ->
                AppLogger.logException(Exception("Can't load user book expire soon", error))
                // On error nextCursor is left unchanged, so the next request asks for the same
                // page again.
                CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection))
            })
    }

    private fun openScreen(screen: Screen, args: Bundle) {
        val activity = activity
        if (activity is MainActivity) {
            activity.openScreenWithArgs(screen, args)
        }
    }

    private fun restoreState(savedState: Bundle?) {
        if (savedState != null) {
            bookCount = savedState.getInt("book_count")
            booksType = savedState.getSerializable("books_type") as BooksTypeFilter
        }
    }

    private fun reload() {
        // Clearing the cursor makes the response replace the list instead of appending to it.
        nextCursor = null
        refreshLayout.isRefreshing = true

        loadExpireSoonBooks()
    }

    private fun setLoading(loading: Boolean) {
        shelfAdapter.loading = loading
        // While the pull-to-refresh spinner is showing, the adapter loader stays hidden so only
        // one indicator appears. During scroll paging the adapter loader is shown instead.
        if (loading && refreshLayout.isRefreshing) {
            adapter.setLoaderShown(false)
        } else {
            adapter.setLoaderShown(loading)
        }
        if (!loading) {
            // The spinner is reset on success and on error alike, because doOnEvent calls this
            // with false in both cases.
            refreshLayout.isRefreshing = false
        }
    }

    private fun updateCount() {
        // The text comes from bookCount, not books.size, so a restored count shows before loading
        // finishes.
        CountQuantityStrings.setBooksCountTextByType(countView, bookCount, booksType)
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle) =
            ExpireSoonFragment().apply {
                arguments = args
            }
    }
}
