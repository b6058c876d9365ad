/*
 * Estimates each chapter's page count from its text length and records it as it goes, measuring
 * chapters one at a time on the main thread. A chapter that cannot be read is recorded as -1
 * instead of failing the whole run.
 */
package ru.torbevik.webreader.bookindex.approx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.ceil
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.util.StreamUtils

class EpubBookIndex(bookId: Long, bookType: BookType, book: EpubBook) : AbstractBookIndexer(bookId, bookType, book) {

    private fun countPages(chapter: String): Observable<Int> {
        return Observable.fromCallable {
            // For example, 4000 characters give ceil(2.22) = 3 pages, and an empty chapter gives
            // 0.
            book.openContent(chapter).use {
                // estimated at 1800 characters per page
                ceil(StreamUtils.countTextChars(it) / 1800.toDouble()).toInt()
            }
        }
            .onErrorReturn { -1 }
            .doOnNext { pagesCount -> recordPageCount(chapter, pagesCount) }
    }

    override fun measureChapters(): Completable {
        return Observable.fromIterable(book.spinePaths)
            .flatMap({ chapter ->
                countPages(chapter)
            }, 1)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .toList()
            .toCompletable()
    }
}
