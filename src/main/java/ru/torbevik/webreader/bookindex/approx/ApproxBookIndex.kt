/*
 * Estimates page counts for all spine chapters while rendering only one. The middle chapter is
 * opened in the reader view for its real page count, and its text length gives an average of chars
 * per page. Every other chapter's length is then divided by that average and rounded up, and each
 * result goes to recordPageCount.
 */
package ru.torbevik.webreader.bookindex.approx

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.content.ReaderWebView2
import ru.torbevik.webreader.util.StreamUtils

class ApproxBookIndex(
    bookId: Long,
    bookType: BookType,
    book: EpubBook,
    view: ReaderWebView2
) : AbstractBookIndexer(bookId, bookType, book) {

    /**
     * Held weakly so the indexer does not keep the view alive; once cleared, page measurement
     * yields -1.
     */
    private val viewRef: WeakReference<ReaderWebView2> = WeakReference(view)

    /**
     * Emits one average: the chars per page of each chapter are summed, then divided by the
     * chapter count. Concurrency 1 renders chapters one at a time, and main-thread subscription
     * makes openBook run there.
     */
    private fun calcAvgCharCount(chapters: List<String>): Observable<Int> = Observable.fromIterable(chapters)
        .flatMap({ chapter -> calcAvgCharsForChapter(chapter) }, 1)
        .reduce(SumIntegers)
        .map(ChapterCountMapper(chapters))
        .toObservable()
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())

    private fun calcWithAvg(chapters: List<String>, avgCharCount: Int): Completable {
        return Completable.fromCallable(Callable {
            // A -1 page count for the sample makes the average negative (chars / -1), so the whole
            // completable errors here.
            check(avgCharCount >= 0) { "Sample chapter could not be measured" }
            chapters.forEach { chapter ->
                var count = 1
                try {
                    // A missing stream or a read failure leaves count at 1, so such a chapter
                    // still gets one page.
                    count = book.openContent(chapter)?.use { stream -> StreamUtils.countTextChars(stream) } ?: count
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // E.g. 5000 chars with an average of 1200 gives ceil(4.17) = 5 pages.
                val pageCount: Int = Math.ceil(count.toDouble() / avgCharCount.toDouble()).toInt()
                recordPageCount(chapter, pageCount)
            }
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
    }

    private fun calcAvgCharsForChapter(chapter: String): Observable<Int> {
        return Observable.zip(countChapterPages(chapter), countChapterChars(chapter), ChapterAvgCalculator)
    }

    private fun countChapterChars(chapter: String): Observable<Int> {
        return Observable.fromCallable(Callable<Int> {
            book.openContent(chapter)?.use { stream ->
                StreamUtils.countTextChars(stream)
            } ?: 1
        }).onErrorReturnItem(1)
    }

    private fun countChapterPages(chapter: String): Observable<Int> {
        // The view answers asynchronously through PageCountCallback; a cleared reference completes
        // at once with -1.
        return Observable.fromPublisher(Publisher<Int> { subscriber ->
            val view: ReaderWebView2? = viewRef.get()
            if (view != null) {
                view.openBook(chapter, PageCountCallback(subscriber))
            } else {
                subscriber.onNext(-1)
                subscriber.onComplete()
            }
        })
            .onErrorReturn(ErrorToMinusOne)
            .doOnNext { count -> recordPageCount(chapter, count) }
    }

    override fun measureChapters(): Completable {
        val chapters = book.spinePaths
        // Picks the middle entry: with 7 chapters this is index 3, and the remaining 6 get
        // estimated counts.
        val sample = chapters[chapters.size / 2]
        // The sample is left out because countChapterPages has already recorded its measured page
        // count.
        val other: List<String> = chapters - sample
        Log.d("ApproxBookIndex", "generate: count = ${chapters.size}, sample = $sample")

        return calcAvgCharCount(arrayListOf(sample))
            .doOnNext(AvgLogger)
            .flatMapCompletable { avg -> calcWithAvg(other, avg) }
    }
}
