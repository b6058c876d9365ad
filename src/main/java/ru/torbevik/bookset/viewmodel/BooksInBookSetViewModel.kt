/*
 * Loads one book set page by page, keeps every loaded book unfiltered in allBooks and publishes
 * the filtered view through books. Loading starts in init, onNextPage appends the next page from
 * the running offset, and onRefresh resets the offset and swaps in a new list. Add and remove
 * clicks do their gateway work on the IO dispatcher and change the matching entry in allBooks on
 * Main. They then republish the filtered list and fire exactly one of the success or failure
 * events for that book.
 */
package ru.torbevik.bookset.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.LoadStatus
import ru.torbevik.common.SingleLiveEvent
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torbevik.bookset.domain.interactor.GetBooksPage
import ru.torbevik.features.userbooks.domain.interactor.DeleteBookFromMyBooks
import ru.torbevik.features.userbooks.data.gateway.UserBooksLocalGateway
import ru.torbevik.feature.user.books.analytics.params.AddSource
import ru.torbevik.feature.user.books.analytics.params.DeleteSource
import ru.torbevik.userbooks.add.gateway.UserBookAddGateway
import ru.torbevik.collection.analytics.AddToCollectionAnalytics
import ru.torbevik.collection.analytics.DeleteFromCollectionAnalytics
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.booksets.BookShortResource
import ru.torbevik.net.model.userbooks.UserBookAddSource
import timber.log.Timber

class BooksInBookSetViewModel internal constructor(
    private val bookSetId: Long,
    private val getBooksPage: GetBooksPage,
    private val userBooksLocalGateway: UserBooksLocalGateway,
    private val addBookToMyBooks: UserBookAddGateway,
    private val deleteBookFromMyBooks: DeleteBookFromMyBooks,
    private val sendEventBookAddedToMyBooks: AddToCollectionAnalytics,
    private val sendEventBookDeletedFromMyBooks: DeleteFromCollectionAnalytics
) : ViewModel() {

    /**
     * Request load state.
     */
    val state = MutableLiveData<LoadStatus>()

    /**
     * Loaded book list data.
     */
    val books = MutableLiveData<List<BookInfo>>()

    /**
     * Events with the book whose adding to or removing from my books succeeded or failed.
     */
    val bookAddedEvent = SingleLiveEvent<BookInfo>()
    val bookAddFailedEvent = SingleLiveEvent<BookInfo>()
    val bookRemovedEvent = SingleLiveEvent<BookInfo>()
    val bookRemoveFailedEvent = SingleLiveEvent<BookInfo>()

    /**
     * Changing the filter re-filters the books already in allBooks right away without any request,
     * so pages already loaded stay loaded.
     */
    var filter: BooksTypeFilter = BooksTypeFilter.ALL
        set(value) {
            field = value
            books.value = filterBooks(value, allBooks)
        }
    /**
     * Offset passed to getBooksPage, grown by each page's size; two pages of 20 books make the
     * next request start at 40.
     */
    private var loadedCount = 0
    private var allBooks: MutableList<BookInfo> = mutableListOf()
    /**
     * After each load this holds whether meta.next was non-null, meaning more pages remain;
     * onRefresh sets it back to true.
     */
    val isLoading = MutableLiveData(true)

    init {
        viewModelScope.launch { loadBooks() }
    }

    /**
     * For ALL the list itself is returned rather than a filtered copy.
     */
    private fun filterBooks(type: BooksTypeFilter, list: List<BookInfo>): List<BookInfo> = when (type) {
        BooksTypeFilter.ALL -> list
        BooksTypeFilter.BOOKS -> list.filter { !it.isAudioBook }
        BooksTypeFilter.AUDIOBOOKS -> list.filter { it.isAudioBook }
        BooksTypeFilter.SYNCED -> list.filter { it.isBookSynced }
    }

    private fun sendBookAddedEvent(book: BookInfo) {
        sendEventBookAddedToMyBooks.trackAddToCollection(
            isAudio = book.isAudioBook,
            bookId = book.id,
            subscriptionLevel = book.subscriptionId,
            addSource = AddSource.LIST_ADD,
            sourceType = "bookset",
            sourceId = bookSetId
        )
    }

    private fun sendBookRemovedEvent(book: BookInfo) {
        sendEventBookDeletedFromMyBooks.trackDeleteFromCollection(book.isAudioBook, DeleteSource.LIST)
    }

    /**
     * The locally stored entity is preferred, so its resourceUri is used; otherwise the given
     * BookInfo is wrapped in a new Book. The analytics event is sent before the gateway call.
     */
    private suspend fun addBookToMyBooks(book: BookInfo) = withContext(Dispatchers.IO) {
        sendBookAddedEvent(book)
        val bookEntity = userBooksLocalGateway.getBook(book.id) ?: Book().apply { bookInfo = book }
        val resourceUri = bookEntity.bookInfo.resourceUri
        val added = addBookToMyBooks.addBook(resourceUri, 1, UserBookAddSource.ARTICLE_PAGE)
        // Change state in the adapter data
        withContext(Dispatchers.Main) {
            // The entry is replaced at the same position by the gateway's returned BookInfo,
            // marked as added, so list order is kept; if no entry matches, removeAt throws and the
            // click handler reports failure.
            val index = allBooks.indexOfFirst { it.id == added.bookInfo.id }
            allBooks.removeAt(index)
            val elementToAdd = added.bookInfo
            elementToAdd.addToMyBooks()
            allBooks.add(index, elementToAdd)
        }
    }

    /**
     * Unlike adding, the existing entry is kept and only flagged through removeFromMyBooks. first
     * throws if the id is no longer in allBooks.
     */
    private suspend fun removeBookFromMyBooks(book: BookInfo) = withContext<Unit>(Dispatchers.IO) {
        sendBookRemovedEvent(book)
        val bookEntity = userBooksLocalGateway.getBook(book.id) ?: Book().apply { this.bookInfo = book }
        deleteBookFromMyBooks.removeBook(bookEntity)
        // Change state in the adapter data
        withContext<Unit>(Dispatchers.Main) { allBooks.first { it.id == book.id }.removeFromMyBooks() }
    }

    /**
     * Runs on the main dispatcher, so state, isLoading and books are set with value directly; a
     * failure leaves allBooks and loadedCount unchanged.
     */
    private suspend fun loadBooks() {
        try {
            state.value = LoadStatus.LOADING
            // The list reference is captured before the suspending request so it can be compared
            // identity-wise afterwards.
            val target = allBooks
            val response = getBooksPage(bookSetId, loadedCount)
            // A refresh during the request replaces allBooks; this page then belongs to the old list.
            if (target !== allBooks) return
            loadedCount += response.objects.size
            isLoading.value = response.meta.next != null
            allBooks.addAll(response.objects.map { it.book })
            books.value = filterBooks(filter, allBooks)
            state.value = LoadStatus.SUCCESS
        } catch (exc: Exception) {
            state.value = LoadStatus.ERROR
            // java.util.concurrent.CancellationException is also the type coroutine cancellation
            // throws on the JVM, so a cancelled load also ends in ERROR.
            if (exc is IOException || exc is CancellationException) {
                // network and cancellation errors are not logged
            } else {
                // For other errors - log exception
                Timber.e(Exception(exc))
            }
        }
    }

    /**
     * Any exception from the gateway, from the lookup or from the list update results in
     * bookAddFailedEvent, and only then is the failure logged.
     */
    fun onAddBookToMyBooksClicked(book: BookInfo) {
        viewModelScope.launch {
            try {
                addBookToMyBooks(book)
                // allBooks was changed in place, so the filtered list must be published again for
                // observers to see the new state.
                books.value = filterBooks(filter, allBooks)
                bookAddedEvent.value = book
            } catch (exc: Exception) {
                bookAddFailedEvent.value = book
                Timber.e(Exception("Failed to add [$book] to my books", exc))
            }
        }
    }

    /**
     * Requests the page starting at loadedCount and appends it to the current allBooks.
     */
    fun onNextPage() {
        viewModelScope.launch { loadBooks() }
    }

    fun onRefresh() {
        // Resetting the offset before replacing the list makes the new load start again from the
        // first page.
        loadedCount = 0
        isLoading.value = true
        // A new list is assigned instead of clearing the old one, so a page load still running
        // sees the list was replaced and discards its page.
        allBooks = mutableListOf()

        viewModelScope.launch { loadBooks() }
    }

    /**
     * Mirrors the add flow: on success the filtered list is republished and bookRemovedEvent
     * fires; otherwise bookRemoveFailedEvent fires and the error is logged.
     */
    fun onRemoveBookFromMyBooksClicked(book: BookInfo) {
        viewModelScope.launch {
            try {
                removeBookFromMyBooks(book)
                books.value = filterBooks(filter, allBooks)
                bookRemovedEvent.value = book
            } catch (exc: Exception) {
                bookRemoveFailedEvent.value = book
                Timber.e(Exception("Failed to remove [$book] from my books", exc))
            }
        }
    }
}
