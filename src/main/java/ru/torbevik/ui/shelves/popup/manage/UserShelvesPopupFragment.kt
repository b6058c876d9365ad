/*
 * Shows a popup list of the user's shelves where one book can be added to a shelf, removed from a
 * shelf, or put on a newly created shelf. The book and the add-or-remove mode come from the
 * activity in onCreate and fix which server query fills the list. Shelves load page by page into
 * the shared shelves list as the scroll view nears its end. Any successful add or remove writes
 * the change to the local database, locks the adapter, shows a confirmation and then finishes the
 * host activity. Every subscription goes into compositeDisposable, which is disposed in onDestroy.
 */
package ru.torbevik.ui.shelves.popup.manage

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import app.logging.ErrorReporter
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.shelves.BookUri
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.net.model.shelves.toContentValues
import ru.torbevik.image.CookieBars
import ru.torbevik.ui.shelves.detail.ShelfDetailFragment
import ru.torbevik.ui.shelves.popup.getBook
import ru.torbevik.ui.shelves.popup.getIsAddBook
import ru.torbevik.ui.views.TintableTextInputLayout
import ru.torbevik.utils.EndlessScrollListener
import ru.torbevik.utils.doCompletableOnSuccess
import ru.torbevik.utils.onErrorResumeCompletable
import ru.torbevik.utils.showProgressDialog
import app.toolbar.ToolbarTheme
import app.ui2.errorWith
import app.ui2.hideKeyboard

class UserShelvesPopupFragment : BaseDialogFragment() {

    private val bookKey = "KEY_BOOK"
    private val isAddKey = "KEY_IS_ADD"

    /**
     * Holds every request started here, so that onDestroy can cancel any of them that is still in
     * flight.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Grows with each loaded page and is never cleared, so pages are appended in the order they
     * arrive.
     */
    val shelves: MutableList<Shelf> = mutableListOf<Shelf>()

    /**
     * Each notNull delegate throws IllegalStateException if read before it is assigned: the views
     * and pd are set in onCreateView, and the book and mode are set in onCreate.
     */
    var createShelfBtn by Delegates.notNull<Button>()
    var list by Delegates.notNull<RecyclerView>()
    internal var adapter by Delegates.notNull<ShelfsAdapter>()
    var toolbar by Delegates.notNull<Toolbar>()
    var bookToAddOrDelete by Delegates.notNull<Book>()
    var isAddBook by Delegates.notNull<Boolean>()
    var nameLayout by Delegates.notNull<TintableTextInputLayout>()
    var nameValue by Delegates.notNull<TextInputEditText>()
    var scroll by Delegates.notNull<NestedScrollView>()
    var pd by Delegates.notNull<ProgressDialog>()

    /**
     * Count of shelves loaded so far, sent as the offset of the next page request.
     */
    var itemCount = 0
    /**
     * True while a page request is pending, so scrolling cannot start a second request for the
     * same offset.
     */
    var loadingMore = false
    var hasNextPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment has no activity yet or if getBook yields null.
        bookToAddOrDelete = activity?.let { getBook(it) } ?: throw IllegalStateException("book must be not null")
        isAddBook = activity?.let { getIsAddBook(it) } ?: throw IllegalStateException("isAddBook flag must be not null")

        // The adapter needs the mode at construction, and onCreateView attaches it to the list
        // later.
        adapter = ShelfsAdapter(isAddBook)
    }

    /**
     * Runs on the io scheduler; the book is identified by its resource URI rather than its numeric
     * id.
     */
    private fun addBookToShelfRequest(shelf: Shelf, book: Book): Completable = MyBookApplication.getInstance().networkService
            .addBookToShelf(shelf.id, BookUri(book.bookInfo.resourceUri)).subscribeOn(Schedulers.io())

    /**
     * Only the shelf name carries a real value here; the other fields are filled with -1, empty
     * strings and null.
     */
    private fun createShelfRequest(shelfName: String): Single<Shelf> = MyBookApplication.getInstance().networkService
            .createShelf(Shelf(-1, "", shelfName, "", "", "", "", null, -1))

    private fun createShelfAndAddBook(book: Book, shelfName: String) {
        // Order: show the progress dialog, create the shelf, then add the book to the shelf the
        // server returned. If any step fails, the create button becomes clickable again and the
        // failure is passed to onErrorResumeCompletable together with a completable that shows the
        // sad cookie.
        val flow = showProgressDialog(context!!)
                .andThen(createShelfRequest(shelfName))
                .flatMapCompletable { shelf -> addBookToShelf(shelf, book) }
                .doOnError { createShelfBtn.isClickable = true }
                .onErrorResumeCompletable(CookieBars.showSadRx(activity!!, getString(R.string.cant_create_shelf)))

        val disposable = flow.subscribe(
                {},
                { throwable -> ErrorReporter.reportError("Can't create shelf", Exception("Can't create shelf", throwable)) }
        )

        compositeDisposable.add(disposable)
    }

    /**
     * post a request to server to add a book to a shelf,
     * after success updating UI, showing a confirmation and closing the screen.
     */
    fun addBookToShelf(shelf: Shelf, book: Book, showLoadingDialog: Boolean = false): Completable {
        // Logs the add event first, with the quantity and price both fixed at "1", so the event is
        // sent even if the request later fails.
        val flow = Completable.fromAction {
            AnalyticsTracker
                    .EventBuilder(
                            if (book.isAudioBook) R.string.event_shelf_addAudiobook else R.string.event_shelf_addBook
                    )
                    .put("quantity", "1")
                    .put("price", "1")
                    .put("book_id", book.bookInfo.id.toString())
                    .sendToEventLogger()
        }
                .andThen(if (showLoadingDialog) showProgressDialog(context!!) else Completable.complete())
                .andThen(addBookToShelfRequest(shelf, book))
                .let {
                    // This runs while the chain is being built, so the count goes up before the
                    // request is subscribed.
                    shelf.bookCount += 1
                    it.andThen(Single.just(shelf))
                }
                .doCompletableOnSuccess {
                    Completable.fromAction {
                        // Stores the shelf with its new count and replaces that shelf's book links
                        // with a list holding only this book.
                        MybookDatabaseHelper.ShelvesDao.insert(context, it.toContentValues())
                        MybookDatabaseHelper.BookShelvesDao.replaceForShelf(context, it.id, listOf(book.bookInfo))
                    }
                }
                .doCompletableOnSuccess {
                    Completable
                            .fromAction {
                                // Marks the shelf as selected and drops the listener, so no
                                // further taps reach this fragment.
                                adapter.selectedId = shelf.id
                                adapter.listener = null
                            }
                            .subscribeOn(AndroidSchedulers.mainThread())
                }
                .flatMapCompletable {
                    // Uses the name of the shelf passed down the chain, which for a new shelf is
                    // the one the server returned.
                    CookieBars.showThumbsUpCookieAsync(activity!!, getString(R.string.shelf_book_added, it.name))
                }
                .delay(1, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(Completable.fromAction { activity?.finish() })
                .doOnError { createShelfBtn.isClickable = true }
                .doOnError { throwable -> activity?.showErrorMsg(throwable as Exception) }
        return flow
    }

    /**
     * Inflates the layout, builds the progress dialog, wires the list, the name field and the
     * scroll paging, and requests the first page at offset 0.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_shelves_popup, container, false)

        // Must be assigned before loadShelves below, because loadShelves shows pd.
        pd = ProgressDialog(context)
        pd.setMessage(getString(R.string.loading))
        pd.setCancelable(false)

        val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout)
        collapsingToolbarLayout.title = getString(R.string.userbooks_shelves_title)

        createShelfBtn = view.findViewById<Button>(R.id.user_create_shelf)
        list = view.findViewById<RecyclerView>(R.id.recycler)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        ToolbarTheme.setupToolbarYellowThemeWithClose(toolbar, this)

        // As wired here, the adapter's onAddToShelf callback runs the removal flow and
        // onRemoveFromShelf runs the add flow, with its own loading dialog.
        adapter.listener = object : ShelfActionListener {
            override fun onAddToShelf(shelf: Shelf) {
                removeBookFromShelf(shelf, bookToAddOrDelete)
            }

            override fun onRemoveFromShelf(shelf: Shelf) {
                addBookToShelf(shelf, bookToAddOrDelete, showLoadingDialog = true)
                        .subscribe({}, { throwable ->
                            ErrorReporter.reportError("Can't add book to shelf from popup", Exception("Can't add book to shelf from popup", throwable))
                        })
                        .let {
                            compositeDisposable.add(it)
                        }
            }

        }

        list.adapter = adapter
        adapter
        loadShelves(isAddBook, bookToAddOrDelete.bookInfo.id, 0)

        nameLayout = view.findViewById(R.id.shelf_name_layout)
        nameValue = view.findViewById(R.id.shelf_name_value)

        createShelfBtn = view.findViewById(R.id.user_create_shelf)
        // A blank name only shows an error. Otherwise the button is disabled until the flow fails,
        // which stops a second shelf from being created by a repeat tap.
        createShelfBtn.setOnClickListener {
            if (nameValue.text.isNullOrBlank()) {
                nameLayout.errorWith(getString(R.string.shelf_create_name_title_error))
            } else {
                hideKeyboard(nameValue)
                createShelfBtn.isClickable = false
                createShelfAndAddBook(bookToAddOrDelete, nameValue.text.toString())
            }
        }
        nameValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Clears the name error on every edit, so the error lasts only until the user types.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nameLayout.errorWith(null)
            }
        })

        scroll = view.findViewById(R.id.shelf_scroll)
        scroll.setOnScrollChangeListener(object : EndlessScrollListener(list.layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Loads the next page only when no request is pending and the last reply said a
                // next page exists.
                if (!loadingMore && hasNextPage) {
                    loadingMore = true
                    loadShelves(isAddBook, bookToAddOrDelete.bookInfoId, itemCount)
                }
            }

            override fun onScrolled(dx: Int, dy: Int, oldScrollX: Int, oldScrollY: Int) {}
        })
        return view
    }

    /**
     * Fetches one page of shelves: shelves without the book in add mode, shelves holding it
     * otherwise. The reply is handled on the main thread.
     */
    fun loadShelves(isAdd: Boolean, bookId: Long, offset: Int) {
        pd.show()
        val flow = (if (isAdd)
            MyBookApplication.getInstance().networkService
                    .getShelvesExcludingBook(bookId, offset)
        else
            MyBookApplication.getInstance().networkService.getShelvesByBook(bookId, offset))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = flow
                .subscribe({ envelope ->
                    if (pd.isShowing) pd.dismiss()
                    shelves.addAll(envelope.objects)
                    adapter.shelves = shelves
                    // For example, after a first page of 20 shelves the count is 20, and the next
                    // page is requested at offset 20.
                    itemCount = adapter.shelves.size
                    loadingMore = false
                    // A null or empty next link in the reply ends paging.
                    hasNextPage = !(envelope.meta.next.isNullOrEmpty())
                }, { throwable ->
                    ErrorReporter.reportException(java.lang.Exception(throwable))
                    // Resetting the flag lets a later scroll retry the same offset.
                    loadingMore = false
                    activity?.showErrorMsg(throwable as Exception)
                    if (pd.isShowing) pd.dismiss()
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Logs the delete event, then asks the server to remove the book by its numeric id.
     */
    fun removeBookFromShelf(shelf: Shelf, book: Book) {
        AnalyticsTracker
                .EventBuilder(
                        if (book.isAudioBook) R.string.event_shelf_deleteAudioBook else R.string.event_shelf_deleteBook
                )
                .sendToEventLogger()

        pd.show()
        val flow = MyBookApplication.getInstance().networkService
                .removeBookFromShelf(shelf.id, book.bookInfo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = flow
                .subscribe(
                        { response ->
                            if (response.isSuccessful) {
                                // Keeps the local copy in step with the server: the count drops by
                                // one, the shelf row is rewritten and the book link is deleted.
                                shelf.bookCount -= 1
                                MybookDatabaseHelper.ShelvesDao.insert(context, shelf.toContentValues())
                                MybookDatabaseHelper.BookShelvesDao.deleteByShelfAndBook(context, shelf.id, book.bookInfo.id)
                                adapter.selectedId = shelf.id
                                adapter.listener = null
                                pd.dismiss()
                                CookieBars.showScissorsCookie(activity, String.format(getString(R.string.shelf_book_removed), shelf.name))
                                // Finishes the activity a second after the confirmation; if the
                                // view is already gone, nothing is scheduled.
                                view?.postDelayed({ activity?.finish() }, 1000)
                                // Lets the shelf detail screen react to the removed book.
                                ShelfDetailFragment.bookDeleteRelay.accept(book.bookInfo)
                            }
                        },
                        { throwable ->
                            ErrorReporter.reportException(java.lang.Exception(throwable))
                            createShelfBtn.isClickable = true
                            activity?.showErrorMsg(throwable as Exception)
                        }
                )
        compositeDisposable.add(disposable)
        pd.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests, which include the delayed finish in the add flow.
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * Stores the book and the flag under the two keys; the book must be Serializable for
         * putSerializable.
         */
        fun newInstance(book: Book, isAdd: Boolean): Fragment {
            val fragment = UserShelvesPopupFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(fragment.bookKey, book)
                putSerializable(fragment.isAddKey, isAdd)
            }
            return fragment
        }
    }
}
