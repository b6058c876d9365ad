/*
 * Shows one shelf: a header with name, book count, visibility, description, cover and author,
 * above a paged grid of its books. onCreate reads the arguments and starts a network fetch that
 * writes the shelf into the local database. onViewCreated builds the views and then calls
 * loadShelf. When isOnline is set, loadShelf requests the first page and listens for the local
 * shelf record; if that record is absent it switches to the bookset API, and later pages come from
 * there. Each page is appended to books and copied into the local database, and a failed load with
 * nothing shown falls back to the stored books. Every subscription goes into compositeDisposable,
 * which reload and onDestroy clear.
 */
package ru.torbevik.ui.shelves.detail

import android.content.Context
import android.content.res.Resources
import android.database.CursorIndexOutOfBoundsException
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.toolbar.ToolbarTheme
import app.ui2.SizePath
import app.ui2.measureAndLoad
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.properties.Delegates
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.adapter.BookGridAdapter
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookset.ui.bindExpandableDescription
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.common.android.plusAssign
import ru.torbevik.common.mapping.CountQuantityStrings
import ru.torbevik.data.bookset.BooksetApi
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.image.CookieBars
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.shelves.AuthoredBy
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.net.model.shelves.toContentValues
import ru.torbevik.ui.common.visibilityFromBoolean
import ru.torbevik.ui.shelves.ShelfActionsSheet
import ru.torbevik.ui.shelves.popup.manage.showErrorMsg
import ru.torbevik.ui.views.ExpandableTextViewLayout
import ru.torbevik.ui.views.book.BookCardView
import u.a.a.a.logging.AppLogger
import retrofit2.Response

/**
 * Отображает полку: меню и список книг.
 */
class ShelfDetailFragment : BaseDialogFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    BookCardView.BookCardListener,
    BookCardView.BookCardMenuListener {

    /**
     * Comes from the "ID" argument and stays 0 when no arguments were given; it serves both as the
     * shelf key and as the source_id of opened books.
     */
    private var shelfId: Int = 0
    /**
     * Null until a shelf is loaded. loadShelf binds a non-null shelf straight away instead of
     * fetching, so reload resets it to null to force a fetch.
     */
    var shelf: Shelf? = null
    /**
     * Number of books received so far, used as the offset of the next page request. Zero marks the
     * first page, whose arrival wipes the cached book links for this shelf.
     */
    private var loadedCount = 0
    /**
     * Total reported by the server. Pagination is allowed while the adapter holds fewer items than
     * this.
     */
    private var totalCount = 0
    var authoredBy: AuthoredBy? = null

    /**
     * Holds every subscription made here, so one clear() cancels them all.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Backing list handed to BookGridAdapter in initViews; pages are appended here and the adapter
     * is then notified.
     */
    private val books = ArrayList<BookInfo>()
    /**
     * Its loading and canLoadMore flags are set around each page request, and bindScrollIcons
     * receives loadBooks as the load-more callback.
     */
    val paginationState = ToolbarScrollHelper()

    /**
     * isOurKey is read into isOnline, with true as the default when the key is missing.
     */
    object ArgKeys {
        val idKey = "ID"
        val isOurKey = "IS_OUR"
    }

    /**
     * notNull delegates throw IllegalStateException if read before initViews assigns them, so
     * nothing may touch these views before onViewCreated.
     */
    var refresh by Delegates.notNull<SwipeRefreshLayout>()

    var cover by Delegates.notNull<ImageView>()
    var name by Delegates.notNull<TextView>()
    var count by Delegates.notNull<TextView>()
    var status by Delegates.notNull<TextView>()
    var description by Delegates.notNull<ExpandableTextViewLayout>()

    var toolbar by Delegates.notNull<Toolbar>()
    var toolbarTitle by Delegates.notNull<TextView>()

    var list by Delegates.notNull<RecyclerView>()
    var emptyBooksLayout by Delegates.notNull<FrameLayout>()
    var emojiTextView by Delegates.notNull<TextView>()
    var adapter by Delegates.notNull<BookGridAdapter>()

    var userShelfLayout by Delegates.notNull<LinearLayout>()
    var userShelfName by Delegates.notNull<TextView>()
    var userShelfAvatar by Delegates.notNull<ImageView>()

    var editMenu by Delegates.notNull<TextView>()

    /**
     * Selects the book source in loadBooks (networkService versus BooksetApi) and controls the
     * footer and edit menu in onResume. loadShelf sets it to false when the shelf is not found
     * locally.
     */
    private var isOnline = true

    companion object {

        /**
         * Lives in the companion, so one relay is shared by every instance; each fragment removes
         * an emitted book from its own adapter.
         */
        val bookDeleteRelay = PublishRelay.create<BookInfo>()

        /**
         * With null args no arguments bundle is set, so readArguments keeps the defaults (id 0,
         * online).
         */
        fun newInstance(args: Bundle?) = ShelfDetailFragment().apply {
            if (args != null) {
                arguments = args
            }
        }
    }

    /**
     * The network shelf fetch begins before any view exists; its result is only written to the
     * database, and only while the fragment is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        readArguments(arguments)
        compositeDisposable.add(subscribeShelfChanges())

        // remove() drops the first item equal to the emitted book. A full notifyDataSetChanged is
        // used because the position is not looked up here.
        val deleteSubscription = bookDeleteRelay.subscribe(Consumer { bookInfo ->
                    adapter.items.remove(bookInfo)
                    adapter.notifyDataSetChanged()
                }, Consumer { it.printStackTrace() })

        compositeDisposable += deleteSubscription
    }

    /**
     * Only changes the source for later loads and onResume bindings; it does not reload anything.
     */
    fun setOnline(online: Boolean) {
        this.isOnline = online
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_shelf, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        compositeDisposable.clear()
    }

    /**
     * Swipe-to-refresh restarts everything through reload.
     */
    override fun onRefresh() {
        reload()
    }

    /**
     * Returns the live backing list rather than a copy.
     */
    fun getBooks(): List<BookInfo> = books

    /**
     * Tags the book card with source type "bookset" and this shelf id. The card opens only if the
     * host is a MainActivity (see openBookCard).
     */
    override fun onBookClick(cardView: BookCardView, book: BookInfo) {
        val extra = Bundle().apply {

            putString("source_type", "bookset")
            putLong("source_id", shelfId.toLong())
            putLong("id", book.id)
            putBoolean("isAudio", book.isAudioBook)
        }
        openBookCard(Screen.BOOKCARD, extra)
    }

    /**
     * Skipped until a shelf is loaded. After that, the footer and edit menu are shown only while
     * online.
     */
    override fun onResume() {
        super.onResume()
        shelf?.let {
            adapter.showFooter = isOnline
            adapter.notifyDataSetChanged()

            editMenu.visibility = visibilityFromBoolean(isOnline)

            authoredBy?.let {
                bindAuthor()
            }
        }
    }

    /**
     * initViews must run before loadShelf, because loading writes into the views and the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        loadShelf()
    }

    /**
     * Does nothing until a shelf is loaded. The request runs on io and its result arrives on the
     * main thread. Failures print the stack trace and show an error message; success is handled by
     * ShelfBookRemoveConsumer.
     */
    override fun onBookRemove(cardView: BookCardView, book: BookInfo) {
        shelf?.let { shelf ->
            compositeDisposable += MyBookApplication.getInstance()
                    .networkService
                    .removeBookFromShelf(shelf.id, book.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShelfBookRemoveConsumer(shelf, this, book), Consumer { it.printStackTrace(); activity?.showErrorMsg(it as Exception) })
        }
    }

    /**
     * Shows the author row only when authoredBy is set; otherwise the row keeps the visibility the
     * layout gives it.
     */
    private fun bindAuthor() {
        authoredBy?.let { author ->
            userShelfLayout.visibility = View.VISIBLE
            userShelfName.text = author.display_name
            userShelfAvatar.measureAndLoad(SizePath(author.avatar))
        }
    }

    /**
     * Ignored if the fragment is detached or the page has no list. Example: with a total of 45 and
     * pages of 20, the requests use offsets 0, 20 and 40, and only the offset-0 page clears the
     * cache.
     */
    private fun onBooksPage(objects: List<BookInfo>?, total: Int) {
        if (isAdded && objects != null) {
            if (loadedCount == 0) {
                // Runs before any rows are written, so links left over from an earlier load do not
                // survive a reload.
                MybookDatabaseHelper.BookShelvesDao.deleteByShelf(context, shelfId)
            }

            totalCount = total
            loadedCount += objects.size
            adapter.setLoaderShown(false)
            paginationState.loading = false
            paginationState.canLoadMore = adapter.items.size < totalCount

            val start = books.size
            books.addAll(objects)
            // Writes the whole accumulated list, not just this page, so the cache always matches
            // everything loaded so far.
            MybookDatabaseHelper.BookShelvesDao.replaceForShelf(context, shelfId, books)
            // start is the size before appending. With 20 books already shown and 20 new ones,
            // rows 20 to 39 are inserted.
            adapter.notifyItemRangeInserted(start, objects.size)
        }
    }

    /**
     * Stops the spinner and loader and restores canLoadMore so scrolling can retry. Cached books
     * are loaded only when nothing has been shown yet.
     */
    private fun onBooksError() {
        if (isAdded) {
            refresh.isRefreshing = false
            adapter.setLoaderShown(false)
            paginationState.loading = false
            paginationState.canLoadMore = adapter.items.size < totalCount

            CookieBars.showSadCookie(activity, getString(R.string.error_internet_connection))

            if (books.isEmpty()) {
                loadOfflineBooks()
            }
        }
    }

    /**
     * Returns null when no shelf is set.
     */
    private fun loadCover(): Disposable? {
        return shelf?.let {
            cover.measureAndLoad(SizePath(it.image))
        }
    }

    /**
     * Ends the refresh spinner, then fills the header and loads the cover.
     */
    private fun bindShelf() {
        refresh.isRefreshing = false
        bindShelfInfo()
        loadCover()
    }

    /**
     * When bookCount is 0 the empty layout is shown and any items still in the adapter are
     * cleared.
     */
    private fun bindShelfInfo() {
        val shelf = this.shelf ?: return

        toolbarTitle.text = shelf.name
        name.text = shelf.name

        CountQuantityStrings.setBooksCountText(count, shelf.bookCount)
        count.visibility = View.VISIBLE

        emptyBooksLayout.visibility = visibilityFromBoolean(shelf.bookCount == 0)
        if (shelf.bookCount == 0) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }

        // A null isPublic counts as private.
        status.text = context!!.getString(
                if (shelf.isPublic == true) {
                    R.string.userbooks_shelf_card_public
                } else {
                    R.string.userbooks_shelf_card_private
                }
        )

        // A null description becomes an empty string before binding; the returned disposable is
        // tracked.
        val shelfDescription = shelf.description ?: ""
        description.let {
            compositeDisposable += bindExpandableDescription(shelfDescription, description)
        }
        description.visibility = View.VISIBLE
    }

    /**
     * Phones always get 1 column and landscape otherwise 2. In portrait the full screen width is
     * compared with 767dp in pixels: at density 2 that limit is 1534px, so a 1200px-wide screen
     * gets 1 column.
     */
    private fun calculateSpanCount(): Int {
        return if (isPhone()) {
            1
        } else if (isPortrait()) {
            if (Resources.getSystem().displayMetrics.widthPixels <= AppUtils.dpToPx(767)) {
                1
            } else {
                2
            }
        } else {
            2
        }
    }

    private fun initViews(view: View) {
        emptyBooksLayout = view.findViewById(R.id.shelf_books_empty_layout)
        emojiTextView = view.findViewById(R.id.shelf_empty_emoji)
        // Character.toChars turns this code point, which lies above the 16-bit range, into a
        // surrogate pair before it becomes a String.
        emojiTextView.text = String(Character.toChars(0x1F914))
        status = view.findViewById(R.id.shelf_visibility)

        refresh = view.findViewById(R.id.refresh)
        refresh.setOnRefreshListener(this)

        cover = view.findViewById(R.id.shelf_picture)
        name = view.findViewById(R.id.shelf_name)
        count = view.findViewById(R.id.shelf_count)
        description = view.findViewById(R.id.shelf_description)
        // Makes links inside the description text clickable.
        description.textView.movementMethod = LinkMovementMethod.getInstance()

        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)

        // mutate() gives this drawable its own state, so the white tint does not affect other
        // users of the same resource.
        val navigationIcon = AppCompatResources.getDrawable(context!!, R.drawable.ic_arrow_back_yellow_dark)
        val tintedDrawable = navigationIcon!!.mutate()
        DrawableCompat.setTint(tintedDrawable, Color.WHITE)
        ToolbarTheme.tintToolbarIcons(toolbar)
        toolbar.navigationIcon = tintedDrawable
        // Back simply pops the fragment back stack.
        toolbar.setNavigationOnClickListener {
            fragmentManager!!.popBackStack()
        }

        editMenu = view.findViewById(R.id.shelf_edit_menu)
        // Throws if pressed before a shelf is loaded; otherwise opens the actions sheet for the
        // current shelf.
        editMenu.setOnClickListener {
            (shelf ?: throw IllegalStateException("can't be null")).let { shelf ->

                ShelfActionsSheet.newInstance(shelf).let { sheet ->
                    sheet.show(parentFragmentManager, sheet.tag)
                }
            }
        }

        adapter = BookGridAdapter(context as Context, books, false, true)
        adapter.cardListener = this
        adapter.cardMenuListener = this

        list = view.findViewById(R.id.recycler)

        val layoutManager = GridLayoutManager(
                context,
                calculateSpanCount()
        )

        // The loader row sits just past the last item and spans the whole row; every book takes
        // one span. Example: with 2 columns and 10 books, position 10 is the loader and spans 2.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // определяем какой размер спана у элемента
                return if (adapter.isLoaderShown() && position == adapter.items.size) {
                    // для лоадера размер спана определяет меняющийся calculateSpanCount()
                    calculateSpanCount()
                } else {
                    1
                }
            }
        }

        list.layoutManager = layoutManager
        // Scrolling is left to the NestedScrollView, which is also handed to paginationState.
        list.isNestedScrollingEnabled = false
        list.adapter = adapter

        val actionBarSize = AppUtils.getActionBarSize(context)
        val scroll = view.findViewById<NestedScrollView>(R.id.shelf_scroll)

        // Prefers the profile's hex color, with yellow_dark as the fallback. Color.parseColor
        // throws IllegalArgumentException for a malformed string.
        val hexColor = MyBookApplication.getCurrentProfile()?.colorScheme?.color2
        val yellowColor = if (hexColor != null) Color.parseColor(hexColor) else ContextCompat.getColor(requireContext(), R.color.yellow_dark)
        paginationState.bindScrollIcons(scroll, layoutManager, actionBarSize, toolbar, toolbarTitle, { loadBooks() }, yellowColor, Color.WHITE)

        userShelfLayout = view.findViewById(R.id.shelf_user_layout)
        userShelfName = view.findViewById(R.id.shelf_user_name)
        userShelfAvatar = view.findViewById(R.id.shelf_user_avatar)

        // Off phones the author row gets a fixed 352dp width.
        if (!isPhone()) {
            userShelfLayout.layoutParams.width = AppUtils.dpToPx(352)
        }
    }

    /**
     * The BreadcrumbException is created when this method is called, so the wrapped error records
     * where the request was started. On success the model must be non-null, have a non-zero id and
     * the fragment must still be added; otherwise the result is silently dropped.
     */
    private fun loadBooksetShelf(): Disposable {
        return BooksetApi.getBooksetShelf(shelfId.toLong())
                .doOnSubscribe { AppLogger.info("Load book set shelf info for ID $shelfId") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(BreadcrumbErrorWrapper(BreadcrumbException()))
                .subscribe(
                        Consumer { shelfModel ->
                            if (shelfModel != null && shelfModel.id != 0 && isAdded) {
                                // Bookset shelves get no footer and no edit menu.
                                adapter.showFooter = false
                                adapter.notifyDataSetChanged()
                                editMenu.visibility = View.GONE

                                // Builds a local Shelf from the bookset model by position, with
                                // empty strings for three of the text fields.
                                shelf = Shelf(
                                        shelfModel.id,
                                        "",
                                        shelfModel.name,
                                        "",
                                        "",
                                        shelfModel.picture,
                                        shelfModel.description,
                                        true,
                                        shelfModel.active_book_count
                                )

                                authoredBy = shelfModel.authored_by
                                bindAuthor()

                                // The header is bound before the first page is requested, so the
                                // empty state reflects active_book_count.
                                bindShelf()
                                loadBooks()
                            }
                        },
                        Consumer { throwable ->
                            AppLogger.error(Exception("Can't load book set shelf info for ID $shelfId", throwable))
                            onBooksError()
                        })
    }

    /**
     * Requests the page starting at loadedCount. Bookset responses wrap each book and are
     * unwrapped with .book. A null response is ignored.
     */
    private fun loadBooks() {
        if (isOnline) {
            compositeDisposable.add(MyBookApplication.getInstance()
                    .networkService
                    .getShelfBooks(shelfId, loadedCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(Consumer {
                        // doOnSubscribe sits below subscribeOn, so it runs on the subscribing
                        // (main) thread and can safely touch the adapter.
                        paginationState.loading = true
                        adapter.setLoaderShown(true)
                    })
                    .subscribe({
                        if (it != null) {
                            onBooksPage(it.objects, it.meta.totalCount)
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        onBooksError()
                    }))
        } else {
            compositeDisposable.add(BooksetApi.getBooksetBooks(
                    shelfId.toLong(),
                    loadedCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(Consumer {
                        paginationState.loading = true
                        adapter.setLoaderShown(true)
                    })
                    .subscribe({
                        if (it != null) {
                            onBooksPage(it.objects.map { it.book }, it.meta.totalCount)
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        onBooksError()
                    }))
        }
    }

    /**
     * Each emission from the store replaces the whole list, and the adapter is then pointed at
     * books again.
     */
    private fun loadOfflineBooks() {
        compositeDisposable += MyBookApplication.getStorIO().listenShelfBooksById(shelfId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    books.clear()
                    adapter.notifyDataSetChanged()

                    books.addAll(it)
                    adapter.items = books
                    adapter.notifyDataSetChanged()
                }, StackTraceErrorConsumer)
    }

    /**
     * An already loaded shelf is only rebound. Online, the first page request starts before the
     * local lookup. If the shelf is absent, or the lookup fails with
     * CursorIndexOutOfBoundsException, the code switches offline and loads the bookset shelf
     * instead. Any other error is only logged.
     */
    private fun loadShelf() {
        shelf?.let {
            bindShelf()
        } ?: run {
            compositeDisposable.add(if (isOnline) {
                loadBooks()
                MyBookApplication.getStorIO().listenShelfById(shelfId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { optional ->
                            if (optional.isPresent) {
                                // The analytics event is sent on every emission of a present
                                // shelf, not just the first one.
                                AnalyticsTracker.EventBuilder(R.string.event_userbooks_shelfOpened)
                                        .sendToEventLogger()

                                editMenu.visibility = View.VISIBLE
                                adapter.showFooter = true
                                adapter.notifyDataSetChanged()

                                shelf = optional.get()
                                bindShelf()
                            } else {
                                isOnline = false
                                compositeDisposable.add(loadBooksetShelf())
                            }
                        }, Consumer { throwable ->
                            AppLogger.error(Exception(throwable))

                            if (throwable is CursorIndexOutOfBoundsException) {
                                isOnline = false

                                compositeDisposable.add(loadBooksetShelf())
                            }
                        })
            } else {
                loadBooksetShelf()
            })
        }
    }

    /**
     * Fetches the shelf from the network and upserts it locally while the fragment is attached;
     * errors are only printed.
     */
    private fun subscribeShelfChanges(): Disposable {
        return MyBookApplication.getInstance()
                .networkService
                .getShelf(shelfId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result != null && isAdded) {
                        MybookDatabaseHelper.ShelvesDao.upsert(context, result)
                    }
                }, Throwable::printStackTrace)
    }

    /**
     * Hosts other than MainActivity ignore the request.
     */
    private fun openBookCard(screen: Screen, arguments: Bundle) {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.openScreenWithArgs(screen, arguments)
        }
    }

    private fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            shelfId = arguments.getInt(ArgKeys.idKey)
            isOnline = arguments.getBoolean(ArgKeys.isOurKey, true)
        }
    }

    /**
     * Clearing the subscriptions first stops in-flight responses from appending to the emptied
     * list. Resetting shelf and loadedCount makes loadShelf fetch again from offset 0. The network
     * shelf subscription is then started again, because clear dropped it.
     */
    private fun reload() {
        refresh.isRefreshing = true

        compositeDisposable.clear()
        shelf = null

        books.clear()
        adapter.notifyDataSetChanged()
        loadedCount = 0

        loadShelf()

        compositeDisposable.add(subscribeShelfChanges())
    }

    /**
     * Only successful responses act; others are ignored. bookCount is decremented on the same
     * Shelf object the fragment shows, and the position is looked up before the item is removed so
     * that notifyItemRemoved targets the right row.
     */
    class ShelfBookRemoveConsumer(private val shelf: Shelf, private val fragment: ShelfDetailFragment, private val info: BookInfo) : Consumer<Response<Void>> {
        override fun accept(r: Response<Void>) {
            if (r.isSuccessful) {
                shelf.bookCount = shelf.bookCount - 1

                MybookDatabaseHelper.ShelvesDao.insert(fragment.context, shelf.toContentValues())
                MybookDatabaseHelper.BookShelvesDao.deleteByShelfAndBook(fragment.context, shelf.id, info.id)

                val position = fragment.adapter.getBookPosition(info)
                fragment.adapter.items.remove(info)
                fragment.adapter.notifyItemRemoved(position)

                CookieBars.showScissorsCookie(fragment.activity, String.format(fragment.getString(R.string.shelf_book_removed), shelf.name))
            }
        }
    }

    /**
     * Never supplies a fallback: apply always throws a CompositeException of the original error
     * and the breadcrumb, and that exception is what reaches the error consumer.
     */
    class BreadcrumbErrorWrapper<T>(private val breadcrumb: BreadcrumbException) : Function<Throwable, SingleSource<out T>> {

        override fun apply(throwable: Throwable): SingleSource<out T> {
            throw CompositeException(throwable, breadcrumb);
        }
    }

    /**
     * Accepts null and then does nothing.
     */
    object StackTraceErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            t?.printStackTrace()
        }
    }
}
