/*
 * Bridges the view's page-count callback into a one-item stream: each count is emitted, then the
 * stream completes.
 */
package ru.torbevik.webreader.bookindex.approx

import org.reactivestreams.Subscriber
import ru.torbevik.webreader.content.ReaderWebView2

internal class PageCountCallback(private val subscriber: Subscriber<in Int>) : ReaderWebView2.PagesCallback {

    override fun onPagesCounted(count: Int) {
        subscriber.onNext(count)
        subscriber.onComplete()
    }
}
