/*
 * Builds a page index for one book and reports progress to a listener. start resets state and
 * subscribes to a chain that zips eight reader settings into a cache key and looks that key up in
 * the store. If nothing is cached, the subclass measures chapters through recordPageCount, and the
 * map is then built from the collected counts and stored. pageCounts is the shared state: a cache
 * hit or measuring fills it, and computeState reads it for every progress message. Progress goes
 * through a main-looper Handler, so the listener runs on the main thread.
 */
package ru.torbevik.webreader.bookindex.approx

import android.os.Handler
import android.os.Looper
import android.os.Message
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.book.BookIndexStore
import ru.torbevik.webreader.book.BookType
import ru.torbevik.webreader.book.EPubPageMap
import ru.torbevik.webreader.book.EpubBook
import ru.torbevik.webreader.bookindex.approx.BookIndexer.StateListener
import timber.log.Timber

abstract class AbstractBookIndexer(
    protected val bookId: Long,
    protected val bookType: BookType,
    protected val book: EpubBook
) : BookIndexer {

    /**
     * Set only in start; observePreferences and generate read these, so start must run before
     * anything else.
     */
    protected lateinit var readerPreferences: ReaderSettings
    private lateinit var ePubPageMapCache: BookIndexStore
    protected var listener: StateListener? = null
        private set
    final override var index: EPubPageMap? = null
        private set
    /**
     * Maps a chapter path to its page count; -1 marks a failed chapter, and 0 counts as neither
     * processed nor failed.
     */
    private val pageCounts = mutableMapOf<String, Int>()
    private var subscription: Disposable? = null
    protected var isPortrait = true
        private set

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            (msg.obj as? IndexState)?.let { state -> listener?.onStateChanged(state) }
        }
    }

    override fun stop() {
        cancelIndexing()
    }

    override fun start(
        readerPreferences: ReaderSettings,
        ePubPageMapCache: BookIndexStore,
        portrait: Boolean,
        listener: StateListener?
    ) {
        Timber.d("Start indexing book $bookId")

        this.readerPreferences = readerPreferences
        this.ePubPageMapCache = ePubPageMapCache
        this.isPortrait = portrait
        this.listener = listener
        this.index = null
        this.pageCounts.clear()

        // Disposing the old subscription stops its callbacks from setting index or posting state
        // for the previous settings.
        cancelIndexing()

        subscription = observePreferences()
            .flatMap { hash ->
                generate(hash)
            }
            .subscribe(
                { newIndex ->
                    Timber.d("Index for book $bookId successfully built")
                    index = newIndex
                    postState(computeState())
                }
            ) { e ->
                Timber.e(Exception("Error while indexing book", e))
                // On error index keeps the null set above, but the listener still gets the partial
                // counts.
                postState(computeState())
            }
    }

    /**
     * Must call recordPageCount for each chapter and complete only afterwards, because loadIndex
     * builds the map from pageCounts once this completes.
     */
    protected abstract fun measureChapters(): Completable

    protected fun recordPageCount(chapter: String, pagesCount: Int) {
        pageCounts[chapter] = pagesCount
        postState(computeState())
    }

    /**
     * Passes a cached map on by default; an override that returns an empty Maybe makes generate
     * measure the chapters again.
     */
    protected open fun cachedOrEmpty(cached: EPubPageMap): Maybe<EPubPageMap> {
        return Maybe.fromCallable { cached }
    }

    private fun storePageCounts(pageMap: EPubPageMap) {
        // A null entry or page count becomes 0, so that chapter counts as neither processed nor
        // failed.
        pageMap.pages.keys.forEach { chapter -> pageCounts[chapter] = pageMap.pages[chapter]?.pageCount ?: 0 }
    }

    private fun loadIndex(hash: String): Single<EPubPageMap> {
        // fromCallable defers reading pageCounts until subscription, which andThen delays until
        // measureChapters has completed.
        return Single.fromCallable { EPubPageMap.fromChapterPageCounts(pageCounts, hash, isPortrait) }
    }

    private fun generate(hash: String): Single<EPubPageMap> {
        val chapters = book.spinePaths
        var startTime: Long = 0

        Timber.d("Generate index for ${chapters.size} chapters and hash [$hash]")

        return ePubPageMapCache.loadIndex(bookId, hash, isPortrait)
            .flatMap { cached ->
                cachedOrEmpty(cached)
                    .doOnSuccess { cached ->
                        storePageCounts(cached)
                    }
            }
            .switchIfEmpty(measureChapters().andThen(loadIndex(hash)).flatMap { pageMap ->
                ePubPageMapCache.storeIndex(pageMap, bookId, hash, isPortrait)
                    .andThen(Single.just(pageMap))
            })
            .doOnSubscribe { startTime = System.currentTimeMillis() }
            .doOnEvent { _, _ -> Timber.d("Indexed in ${System.currentTimeMillis() - startTime} ms") }
    }

    private fun observePreferences(): Single<String> {
        // For a book that is not FULL, with font "Serif" and size 16, the key starts "Serif#16#".
        // FULL books get the type name prefixed, and any changed setting yields a different key
        // and cache entry.
        return Single.zip(
            readerPreferences.font.get().map { it.name },
            readerPreferences.textSize.get(),
            readerPreferences.marginSize.get(),
            readerPreferences.lineSpacing.get(),
            readerPreferences.twoColumnMode.get(),
            readerPreferences.autorotateAllowed.get(),
            readerPreferences.isHyphenationEnabled.get(),
            readerPreferences.isPageTurnAnimation.get(),
        ) { fontName, fontSize, margin, lineSpacing, twoColumnMode, autorotateAllowed, hyphenation, pageTurn ->
            "${if (bookType == BookType.FULL) bookType else ""}${fontName}#$fontSize" +
                "#$margin#$lineSpacing#$twoColumnMode#$autorotateAllowed#$hyphenation#$pageTurn"
        }
    }

    private fun computeState(): IndexState {
        // With 10 spine paths and counts {a: 5, b: -1, c: 0}, processed is 1, failed is 1 and
        // total is 10.
        val processed = pageCounts.values.count { it > 0 }
        // -1 marks a chapter that could not be measured
        val failed = pageCounts.values.count { it == -1 }

        return IndexState(processed, failed, book.spinePaths.size)
    }

    private fun postState(state: IndexState) {
        val message = handler.obtainMessage()
        message.obj = state
        message.sendToTarget()
    }

    private fun cancelIndexing() {
        subscription?.dispose()
        subscription = null
    }
}
