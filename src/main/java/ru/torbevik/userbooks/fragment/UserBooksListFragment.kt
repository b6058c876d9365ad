/*
 * Shows one of the user's book lists, picked by a reading-list type and an audio/text flag, in a
 * grid fed by a CursorLoader over a local content provider. Arguments read in onCreate set
 * readingListType and isAudioBook, and these two fields then drive the SQL selection, the title
 * and the empty-state status. Apart from the loader, loadBooks fetches pages through
 * GetUserBooksUseCase with Rx. It runs on first view setup and again from a scroll listener, and
 * each result is stored in listFilter, which gates further paging. Tapping a card's action asks
 * the view model to remove the book, and its success or failure LiveData shows a toast.
 */
package ru.torbevik.userbooks.fragment

import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookactions2.BooksListFragment
import ru.torbevik.feature.bookset.ui.listener.BookActionListener
import ru.torbevik.collection.analytics.DeleteFromCollectionAnalytics
import ru.torbevik.data.userbooks.sync.GetUserBooksUseCase
import ru.torbevik.eventbus.userbooks.ResultUserbooksEvent
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.feature.user.books.analytics.params.DeleteSource
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import ru.torbevik.ui.views.book.BookCardView
import ru.torbevik.userbooks.actions.toast.BookDeletedNotifier
import ru.torbevik.userbooks.actions.toast.BookNotDeletedNotifier
import ru.torbevik.userbooks.list.BookCursorAdapter
import ru.torbevik.userbooks.presentation.viewmodel.AdditionToMyBooksViewModel
import ru.torbevik.features.userbooks.domain.interactor.OneClickActionToggle
import timber.log.Timber

/**
 * Display list of user books
 */
open class UserBooksListFragment : BooksListFragment(),
    BookCardView.BookCardListener,
    LoaderManager.LoaderCallbacks<Cursor>,
    BookActionListener {
    /**
     * Holds in-flight page requests from loadBooks; onDestroyView clears it so their callbacks do
     * not run once the view is gone.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Адаптер со списком книг
     */
    private var adapter: BookCursorAdapter? = null

    /**
     * Репозиторий с книгами
     */
    private val bookRepository: GetUserBooksUseCase by inject()

    /**
     * Тип текущего списка книг
     */
    private var readingListType: Int = 1

    /**
     * Количество книг в текущем списке
     */
    private var bookCount: Int = 0

    /**
     * <em>true</em> если отображает список аудокниг, <em>false</em> если отображает список обычных книг
     */
    private var isAudioBook: Boolean = false

    /**
     * Фильтр для запроса
     */
    private var listFilter: String? = null

    /**
     * Флаг означающий, что данные загружаются
     */
    private var isLoading: Boolean = false

    /**
     * Its removeSuccess and removeFailure streams are observed in onViewCreated and answer
     * onBookClicked.
     */
    private val viewModel: AdditionToMyBooksViewModel by viewModel()

    private val deleteFromCollectionAnalytics: DeleteFromCollectionAnalytics by inject()

    /**
     * Read only when the adapter is first built, so changing the toggle afterwards does not affect
     * an existing adapter.
     */
    private val oneClickActionToggle: OneClickActionToggle by inject()

    /**
     * Partners skip the per-list empty statuses in setStatus and keep the status they were given.
     */
    private val profileInteractor: IsPartner by inject()

    override val logTag: String
        get() = UserBooksListFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowOptionsMenu(true)
        setKeepInstance(true)

        // Must run before the loader, title or status code reads readingListType and isAudioBook;
        // with no arguments they stay at 1 and false.
        readArguments(arguments)
        setItemsCount(0)
        // onViewCreated sends the same event again, so event_userbooks_opened is logged once here
        // and once for each view creation.
        trackListOpened()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.EventBuilder(R.string.event_userbooks_opened)
                .sendToEventLogger()
        // Runs before addInfiniteScroll. On the first view the adapter is null and books are
        // loaded; on a later view the retained adapter is reattached without a reload.
        setupRecycler()
        addInfiniteScroll()

        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again for the next view.
        viewModel.removeSuccess.observe(viewLifecycleOwner, Observer {
            showBookOptionsDialog(it)
        })

        viewModel.removeFailure.observe(viewLifecycleOwner, Observer {
            showBookDeleteDialog(it)
        })
    }

    /**
     * Failure path: shows the not-deleted toast and redraws the book's row through updateItem.
     */
    private fun showBookDeleteDialog(book: BookInfo) {
        BookNotDeletedNotifier().show(requireActivity(), book)
        adapter?.updateItem(book)
    }

    /**
     * Success path: shows the deleted toast only and does not change the adapter.
     */
    private fun showBookOptionsDialog(book: BookInfo) {
        BookDeletedNotifier().show(requireActivity(), book)
    }

    /**
     * Трекает событие Просмотр My books Screen
     */
    private fun trackListOpened() {
        AnalyticsTracker.EventBuilder(R.string.event_userbooks_opened).sendToEventLogger()
    }

    private fun addInfiniteScroll() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // listFilter is the paging token. While it is null or blank, scrolling loads
                // nothing, and it stays null until a loadBooks result sets it.
                val filter = listFilter
                // Нечего загружать или уже загружается
                if (filter == null || filter.isBlank() || isLoading) {
                    return
                }

                val layoutManager = recyclerView.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so the grid set up by this
                // fragment passes this check.
                if (layoutManager !is LinearLayoutManager) {
                    return
                }

                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Проверяем долистал ли юзер до конца списка книг
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    return
                }
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so no load
                // starts then.
                if (firstVisibleItem >= 0) {
                    loadBooks()
                }
            }
        })

    }

    /**
     * Грузит массив книг
     */
    protected fun loadBooks() {
        // isLoading turns true on subscribe and is cleared by doOnEvent on success or error. A
        // success stores the result in listFilter as the next token. An error is only logged and
        // leaves listFilter as it was, so a later scroll can retry.
        compositeDisposable.add(
                bookRepository.getUserBooksRx(listFilter, readingListType)
                        .doOnSubscribe { Timber.d("Load user books for list type $readingListType") }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { isLoading = true }
                        .doOnEvent { _, _ -> isLoading = false }
                        .subscribe({ listFilter = it }, { error ->
                            Timber.e(Exception("Can't load user books", error))
                        }))
    }

    /**
     * Подключает адаптер к списку, а если адаптера ещё нет - заново загружает книги
     */
    private fun setupRecycler() {
        if (adapter == null) {
            reloadBooks()
        } else {
            // Assumes the base class's layout manager is a GridLayoutManager; any other type
            // throws ClassCastException.
            val lm = getLayoutManager() as GridLayoutManager
            lm.spanSizeLookup = getSpanSizeLookup()
            setAdapter(adapter)
            updateViewState()
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Only the loader_books id is served; any other id fails at once.
        if (id != R.id.loader_books) {
            throw IllegalStateException("Unknown loader id = $id")
        }

        val buildSelection = buildSelection()
        // Example: type 2, text gives "books.books_status != 3 AND books_book_reading_list LIKE ?
        // AND book_info_type == ?". For type -1 only the status condition remains.
        val refinedBuildSelection = if (!TextUtils.isEmpty(buildSelection)) {
            "books.books_status != 3 AND $buildSelection"
        } else {
            "books.books_status != 3"
        }
        // GROUP BY is added to the selection text so the query yields one row per book_info._id.
        val selection = "$refinedBuildSelection GROUP BY book_info._id"
        val sortOrder: String = "books_changed_at DESC"

        val uri = MybookDatabaseProvider.buildTableUri("user_books_list")

        // The args from buildSelectionArgs must match the placeholders: two for a typed list, null
        // for -1.
        return CursorLoader(requireActivity(), uri, null, selection, buildSelectionArgs(), sortOrder)
    }


    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        if (loader.id == R.id.loader_books) {
            // The first finished load builds the adapter. The third flag is true only for list
            // type 2, and this fragment becomes the action listener only if the toggle is on.
            if (adapter == null) {
                adapter = BookCursorAdapter(
                        data,
                        requireContext(),
                        readingListType == 2,
                        true,
                        this,
                        if (oneClickActionToggle.isEnabled()) this else null
                )

                val lm = getLayoutManager() as GridLayoutManager
                lm.spanSizeLookup = getSpanSizeLookup()

                setAdapter(adapter)
            } else {
                // Later loads, such as a restartLoader from onRefreshData, swap the cursor into
                // the existing adapter.
                adapter!!.swapCursor(data)
            }

            // The subtitle count is the cursor's row count after grouping.
            setBookCount(data.count)
            updateViewState()
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (loader.id == R.id.loader_books) {
            adapter!!.swapCursor(null)
        }
    }

    /**
     * Для пустого списка подбирает статус по типу списка (кроме партнёров)
     */
    override fun setStatus(status: Status) {
        // Only the exact defaultEmpty instance is replaced, compared by identity. Example: type 3
        // with isAudioBook true gives listeningDoneEmpty, and an unknown type keeps the original
        // status.
        val newStatus = if (profileInteractor.isPartner().not() && status === StatusView.FACTORY.defaultEmpty) {
            when (readingListType) {
                1 -> {
                    if (isAudioBook) StatusView.FACTORY.listeningWantEmpty else StatusView.FACTORY.wantEmpty
                }
                2 -> {
                    if (isAudioBook) StatusView.FACTORY.listeningEmpty else StatusView.FACTORY.readingEmpty
                }
                3 -> {
                    if (isAudioBook) StatusView.FACTORY.listeningDoneEmpty else StatusView.FACTORY.readingDoneEmpty
                }
                -1 -> {
                    if (isAudioBook) StatusView.FACTORY.listeningAllEmpty else StatusView.FACTORY.readingAllEmpty
                }
                else -> status
            }
        } else {
            status
        }
        super.setStatus(newStatus)
    }

    override fun onBookCardClick(v: BookCardView, book: BookInfo) {
        val arguments = Bundle().apply {
            // The book card screen is opened with these two keys.
            putLong("id", book.id)
            putBoolean("isAudio", book.isAudioBook)
        }
        (activity as MainActivity).openScreenWithArgs(Screen.BOOKCARD, arguments)
    }

    override fun onBookClicked(book: BookInfo) {
        trackBookAction(book)
        // Analytics are sent first. The outcome comes back on removeSuccess or removeFailure.
        viewModel.onRemoveBookFromMyBooksClicked(book)
    }

    override fun onBookLongClicked(book: BookInfo) {
        // error() throws IllegalStateException, so a long click on this screen is treated as
        // unreachable.
        error("Addition to my books from this screen is not supported")
    }

    override fun onActionClick() {
    }

    private fun trackBookAction(book: BookInfo) {
        deleteFromCollectionAnalytics.trackDeleteFromCollection(
                isAudio = book.isAudioBook,
                deletionMethod = DeleteSource.LIST
        )
    }

    override fun onResume() {
        super.onResume()
        // The title is worked out again on every resume from the current list type and audio flag.
        setTitleResource(getTitleRes())
    }

    override fun onDestroyView() {
        // After clear, doOnEvent never fires for disposed requests, so isLoading is reset here or
        // paging would stay blocked on the next view.
        compositeDisposable.clear()
        isLoading = false
        super.onDestroyView()
    }

    /**
     * Перегружает список книг
     */
    override fun onRefreshData() {
        // Restarting re-runs onCreateLoader with the current selection, and the result arrives in
        // onLoadFinished.
        loaderManager.restartLoader(R.id.loader_books, null, this)
    }

    /**
     * Устанавливает количество книг в списке
     */
    private fun setBookCount(count: Int) {
        bookCount = count
        refreshSubtitle()
    }

    /**
     * Показывает количество книг в списке
     */
    protected open fun refreshSubtitle() {
        // Open so subclasses can show a different subtitle for the same count.
        updateSubtitle(bookCount)
    }

    /**
     * Читаем аргументы фрагмента, если они существуют
     *
     * @param args аргументы фрагмента
     */
    protected open fun readArguments(args: Bundle?) {
        args ?: return

        // Missing keys give 0 and false. Type 0 falls to the else branches for title and status,
        // and it matches "%0%" in the selection.
        readingListType = args.getInt("ARG_READING_LIST")
        isAudioBook = args.getBoolean("ARG_IS_AUDIOBOOK")
    }

    /**
     * As a sticky subscriber it also gets the last posted event of this type when it registers,
     * and each delivery restarts the loader.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultUserbooksEvent) {
        logMessage("onEvent:$event")
        onRefreshData()
    }

    /**
     * Фоновая синхронизация данных
     */
    override fun syncBooks() {
        // Shows progress, a toast and a cache change notice; the list itself is not re-queried
        // here.
        showSyncProgress()
        MyBookApplication.getInstance().showToast(R.string.toast_sync_started)
        MyBookApplication.getInstance().cacheManager.onDataChanged()
    }

    /**
     * Заново загружает список книг
     */
    protected fun reloadBooks() {
        onRefreshData()
        // Subclasses turn paging off by overriding isPaginationEnabled; the loader refresh still
        // happens.
        if (isPaginationEnabled) {
            // Грузим первую партию книг
            loadBooks()
        }
    }

    /**
     * Условие выборки по типу списка
     */
    protected open fun buildSelection(): String {
        // Type -1 means all lists, so no list or media filter is applied and buildSelectionArgs
        // returns null.
        if (readingListType == -1) {
            return ""
        }

        var selection = "books_book_reading_list LIKE ?"
        selection += " AND book_info_type == ?"

        return selection
    }

    protected open fun buildSelectionArgs(): Array<String>? {
        var selectionArgs: Array<String>? = null
        if (readingListType != -1) {
            // The list type is wrapped in % for LIKE, and the second arg picks "audio" or "text"
            // rows.
            selectionArgs = arrayOf(
                    "%$readingListType%",
                    if (isAudioBook) "audio" else "text"
            )

        }

        return selectionArgs
    }

    override fun getTitleRes(): Int {
        // Same type mapping as setStatus; unknown types fall back to title_mybooks.
        return when (readingListType) {
            1 -> {
                if (isAudioBook) R.string.userbooks_audio_want else R.string.userbooks_want
            }
            2 -> {
                if (isAudioBook) R.string.userbooks_audio_listening else R.string.userbooks_reading
            }
            3 -> {
                if (isAudioBook) R.string.userbooks_audio_done else R.string.userbooks_done
            }
            -1 -> {
                if (isAudioBook) R.string.userbooks_audiobooks_all else R.string.userbooks_title
            }
            else -> R.string.title_mybooks
        }
    }

    /**
     * Можно ли загружать список книг постранично
     */
    protected open val isPaginationEnabled: Boolean
        get() = true

    companion object {

        /**
         * The bundle should carry ARG_READING_LIST and ARG_IS_AUDIOBOOK, which readArguments reads
         * in onCreate.
         */
        fun newInstance(args: Bundle?): UserBooksListFragment {
            val fragment = UserBooksListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
