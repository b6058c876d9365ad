/*
 * Drives the screen shown when a book is finished. It loads the book once by id, and series,
 * recommendations and the user's rating are all derived from that book through switchMap. Loading
 * the book also marks a library book as finished and sends analytics. Recommendations are fetched
 * only when no non-empty series remains. User actions (rating, exit, opening another book or a
 * series) log events and push one-shot navigation intents through closeIntent.
 */
package ru.torbevik.ui.book.bookfinished

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.switchMap
import ru.torbevik.common.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.data.userreview.GetUserReviewUseCase
import ru.torbevik.ui.bookcard.model.Series
import ru.torbevik.bookactions.GetBookSeries
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.BookInfo
import ru.torbevik.webreader.display.ContentManager
import timber.log.Timber

internal class BookFinishedViewModel2(
    private val repository: BookFinishedRepository,
    private val contentManager: ContentManager,
    private val router: BookFinishedIntents,
    private val bookId: Long,
    private val getBookSeries: GetBookSeries,
    private val getUserReviewUseCase: GetUserReviewUseCase
) : ViewModel() {

    /**
     * The book loads on the IO dispatcher once this LiveData is first observed. On failure the
     * error is logged and nothing is emitted, so series, recommendations and bookRating never
     * produce a value either.
     */
    val book: LiveData<Book> = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
        emit(
            try {
                loadBook(bookId)
            } catch (e: Throwable) {
                Timber.e(Exception("Can't load book for ID $bookId", e))
                return@liveData
            }
        )
    }

    /**
     * Серии книги без текущей книги; пустые серии отбрасываются
     */
    val series = book.switchMap { book ->
        liveData {
            // The current book is removed from each series' list in place, and series left empty
            // are dropped. For example, a series holding only this book yields nothing.
            emit(
                try {
                    getBookSeries.getSeries(book.bookInfo.id, book.bookInfo.type.orEmpty())
                } catch (e: Throwable) {
                    Timber.e(Exception("Can't load book info for ID $bookId", e))
                    return@liveData
                }.onEach { series ->
                    series.bookInfo = series.bookInfo.filter { it.id != book.bookInfo.id }.toMutableList()
                }.filter { it.bookInfo.isNotEmpty() }
            )
        }
    }

    /**
     * Показываем что еще прочитать, если у книги не нашлось серий
     */
    val recommendations: LiveData<List<BookInfo>> = series.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Any remaining series replaces recommendations with an empty list, so the screen gets
            // either series or recommendations.
            if (it.isNotEmpty()) {
                emit(emptyList())
                return@liveData
            }

            // This runs only after series emitted, which itself required book to emit, so
            // book.value is read here; the !! throws if it is still unset.
            val bookInfoId = book.value?.bookInfo?.id!!
            emit(
                try {
                    repository.getBookRecommendations(bookInfoId)
                } catch (e: Throwable) {
                    Timber.e(Exception("Can't load recommendations for book with ID $bookInfoId", e))
                    return@liveData
                }
            )
        }
    }

    val bookRating = book.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(
                try {
                    // Emits null when no user review is returned.
                    getUserReviewUseCase.getUserReview(it.bookInfo.id)?.bookRating
                } catch (e: Throwable) {
                    Timber.e(Exception("Can't load user review for book info ID ${it.bookInfo.id}", e))
                    return@liveData
                }
            )
        }
    }

    /**
     * Holds an intent only for the duration of postCloseIntent.
     */
    val closeIntent = MutableLiveData<Intent?>()
    val ratingThanks = MutableLiveData<Int>()
    val actionResult = MutableLiveData<Int>()
    val exitEvent = SingleLiveEvent<Unit>()

    private val libraryStatus = MutableLiveData<Int>()

    override fun onCleared() {
        super.onCleared()
        // Drops any pending intent when the ViewModel is destroyed.
        closeIntent.value = null
    }

    private fun postCloseIntent(intent: Intent) {
        // Setting the intent and then resetting it to null delivers it to currently active
        // observers at once. Observers that attach later, for example after a configuration
        // change, see null instead of a stale navigation.
        closeIntent.value = intent
        closeIntent.value = null
    }

    private fun trackRateEvent(isAudioBook: Boolean) {
        // The event name and place value depend on whether the finished book is audio or text.
        val (eventName, place) = when {
            isAudioBook -> R.string.event_finish_audiobook_rate to "playerlastchapter"
            else -> R.string.event_finish_book_rate to "readerlastpage"
        }
        trackEvent(eventName, mapOf("place" to place))
    }

    private fun trackCloseEvent() {
        book.value?.let {
            trackEvent(
                if (it.isAudioBook) R.string.event_finish_close_audio else R.string.event_finish_close_text
            )
        }
    }

    /**
     * Every event carries the constructor bookId and, once loaded, the book name. Caller params
     * are added after these.
     */
    private fun trackEvent(eventName: Int, params: Map<String, String> = emptyMap()) {
        AnalyticsTracker.EventBuilder(eventName).apply {
            put("book_id", bookId.toString())
            book.value?.let { put("name", it.bookInfo.name) }
            params.forEach { (key, value) -> put(key, value) }
        }.sendToEventLogger()
    }

    private suspend fun clearAutoBookmark(bookId: Long) {
        try {
            // awaitFirst suspends until the Rx source emits. Errors are logged and swallowed so
            // that exiting still continues.
            contentManager.deleteAutoBookmark(bookId).awaitFirst()
        } catch (e: Throwable) {
            Timber.e(Exception("Error clearing auto bookmark for book with id $bookId", e))
        }
    }

    private suspend fun loadBook(bookId: Long): Book {
        val book = try {
            repository.getBookFromStorage(bookId)
        } catch (e: Throwable) {
            // The exception is logged and rethrown so the catch in book's liveData block ends the
            // load.
            Timber.d(Exception(e))
            throw e
        }
        // Status update and analytics run before the book is returned and emitted.
        onBookLoaded(book)
        return book
    }

    private suspend fun onBookLoaded(book: Book) {
        postBookStatusChanged(book)
        val eventName = if (book.isAudioBook) R.string.event_finish_audio else R.string.event_finish_text
        trackEvent(eventName)
    }

    /**
     * Оценка книги
     */
    fun onBookRate(rating: Float) = viewModelScope.launch {
        // Does nothing while the book has not loaded.
        book.value?.let { book ->

            trackRateEvent(book.isAudioBook)

            val bookRating = book.bookInfo?.userRating?.bookRating

            // Choosing the rating already stored sends 0.0f instead, with no thanks and no exit.
            // For example, stored 4.0 tapped again gives rateBook(book, 0.0f).
            if (rating == bookRating) {
                repository.rateBook(book, 0.0f)
            } else {
                ratingThanks.value = R.string.book_rating_thanks
                repository.rateBook(book, rating)
                // Set only after rateBook returns.
                exitEvent.value = Unit
            }
        }
    }

    /**
     * Обновляем статус книги в библиотеке при завершении
     */
    private suspend fun postBookStatusChanged(book: Book) = withContext(Dispatchers.Main) {
        // Only books already in the library get status 3 in the cache and the status event. This
        // block runs on Main because libraryStatus.value must be set on the main thread, while
        // loadBook runs on IO.
        if (book.isInLibrary) {
            MyBookApplication.getInstance().cacheManager.setBookStatus(book, 3)
            libraryStatus.value = 3

            val (eventName, sourceType) = when {
                book.isAudioBook -> R.string.event_finish_audiobook_listened to "player_last_chapter"
                else -> R.string.event_finish_book_read to "reader_last_page"
            }

            trackEvent(
                eventName,
                mapOf(
                    "source_type" to sourceType,
                    "source_id" to bookId.toString(),
                    "status" to "on"
                )
            )
        }
    }

    fun onExit() {
        trackCloseEvent()
        // The close event is tracked before the coroutine starts. Bookmark deletion finishes
        // before the close intent is posted.
        viewModelScope.launch {
            clearAutoBookmark(bookId)
            postCloseIntent(router.closeResultIntent())
        }
    }

    fun onOpenBook(book: BookInfo) {

        // The open event is sent only when the finished book is loaded; navigation happens either
        // way.
        this.book.value?.let { currentBook ->

            val eventName = if (currentBook.isAudioBook) {
                if (book.isAudioBook) R.string.event_finish_open_audio_from_audio
                else R.string.event_finish_open_text_from_audio
            } else {
                if (book.isAudioBook) R.string.event_finish_open_audio
                else R.string.event_finish_open_text
            }

            trackEvent(eventName, mapOf(
                "quantity" to 1.toString(),
                "price" to 1.toString(),
                "book_id" to book.id.toString()
            ))
        }

        postCloseIntent(router.bookcardFromProductEndIntent(book.id))
    }

    fun onSeriesClicked(series: Series) {
        // Navigates to the series without sending an analytics event.
        postCloseIntent(router.seriesIntent(series.id))
    }
}
