/*
 * Measures each chapter by opening it in a WebView and recording the page count that the view's
 * callback reports. After a ten-second wait on the computation scheduler, chapters are measured
 * one after another. Unlike EpubBookIndex, no error is turned into -1, so one failed chapter ends
 * the run and start posts state without an index.
 */
package ru.torbevik.webreader.bookindex.approx

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.content.ReaderWebView2

class WebViewBookIndex(bookId: Long, bookType: BookType, book: EpubBook, view: ReaderWebView2) :
    AbstractBookIndexer(bookId, bookType, book) {

    /**
     * Held weakly so the indexer does not keep the view alive; once the view is collected, every
     * chapter fails.
     */
    private val viewRef: WeakReference<ReaderWebView2> = WeakReference(view)

    private fun countPagesInWebView(chapter: String): Single<Int> {
        var startTime: Long = 0

        // Runs on the main thread through subscribeOn, since WebView calls belong there; the
        // Single succeeds only when openBook calls back.
        return Single.create<Int> { emitter ->
            Log.d("WebViewBookIndex", "start processing chapter $chapter")
            val webview = viewRef.get()
            startTime = System.currentTimeMillis()
            if (webview == null) {
                emitter.onError(IllegalStateException("WebView is null"))
            } else {
                Log.d("WebViewBookIndex", "Load URL [$chapter] to WebView")
                webview.openBook(
                    chapter,
                    ReaderWebView2.PagesCallback { pagesCount ->
                        emitter.onSuccess(pagesCount)
                    }
                )
            }
        }
            .doOnSuccess { pagesCount ->
                Log.d(
                    "WebViewBookIndex",
                    "Successfully count $pagesCount pages in chapter [$chapter] in ${System.currentTimeMillis() - startTime} ms"
                )
            }
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun measureChapters(): Completable {
        val chapters = book.spinePaths

        Log.d("WebViewBookIndex", "Measure ${chapters.size} chapters")

        return Completable
            .timer(10, TimeUnit.SECONDS, Schedulers.computation())
            .andThen(
                Observable
                    .fromIterable(chapters)
                    .flatMap({ chapter ->
                        countPagesInWebView(chapter)
                            .doOnSuccess { pagesCount -> recordPageCount(chapter, pagesCount) }
                            .toObservable()
                    }, 1)
                    .ignoreElements()
            )
    }
}
