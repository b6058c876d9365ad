/*
 * Loads a book and its automatic bookmark for the reader and saves or deletes that bookmark, with
 * each step exposed as an Rx stream. Reads go through the BookRepository. Saves go through the
 * AutoBookmarksManager inside a coroutine bridged to Rx. Deletion calls the server API first and
 * then removes the local copy. The class serves as a CoroutineScope backed by a MainScope.
 */
package ru.torbevik.webreader.display

import com.google.common.base.Optional

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx2.rxObservable

import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Book
import ru.torbevik.reader.settings.api.BookRepository

class ContentManager(
    private val readerRepo: BookRepository,
    private val autoBookmarksManager: AutoBookmarksManager<XpathBookmark>,
    private val myBookApi: MyBookApi
) : CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext
        get() = scope.coroutineContext

    /**
     * Each ContentManager creates its own BookmarkRepository.
     */
    val bookmarkRepository = BookmarkRepository()

    fun getBook(bookInfoId: Long): Observable<Book> {
        // The read is put off until subscription. A null book throws IllegalStateException, which
        // reaches the subscriber as an error.
        return Observable.fromCallable {
            readerRepo.getBook(bookInfoId) ?: error("Book for bookInfoId $bookInfoId is null")
        }
    }

    fun getAutobookmark(bookInfoId: Long): Maybe<XpathBookmark> {
        // A null auto-bookmark makes the Maybe complete empty.
        return Maybe.fromCallable { readerRepo.getAutoBookmark(bookInfoId) }
    }

    fun saveLocalAutobookmark(autobookmark: XpathBookmark): Observable<Optional<XpathBookmark>> {
        return rxObservable<XpathBookmark> {
            // Emits the one saved bookmark and then completes; Optional.of wraps it for callers
            // that expect an Optional.
            send(autoBookmarksManager.saveLocalBookmark(autobookmark))
        }.map { Optional.of(it) }
    }

    fun deleteAutoBookmark(bookInfoId: Long): Observable<Boolean> {
        return myBookApi.deleteTextAutoBookmark(bookInfoId)
            .subscribeOn(Schedulers.io())
            .map { it.isSuccessful }
            .doOnSuccess {
                // Removes the local bookmark once the server call returns, whether isSuccessful is
                // true or false; an error from the call skips this step.
                readerRepo.deleteAutoBookmark(bookInfoId)
            }
            .toObservable()
    }
}
