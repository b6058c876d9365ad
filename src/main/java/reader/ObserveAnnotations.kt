/*
 * Starts a coroutine in the activity's lifecycle scope that watches the annotations of the
 * intent's book and pushes each list to the web view. The scope cancels it when the activity is
 * destroyed, and the caller can cancel the returned job sooner.
 */
package reader

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import ru.torbevik.annotation.WatchTextBookAnnotations
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity

/**
 * Shows the book's annotations in the page and keeps them current while the returned job runs.
 */
class ObserveAnnotations(private val watchTextBookAnnotations: WatchTextBookAnnotations) {

    fun launch(activity: WebReaderActivity): Job {
        // With no book_id extra the id is -1, and the watch runs for that id.
        val bookId = activity.intent.getLongExtra("book_id", -1L)
        return activity.lifecycleScope.launch {
            // The watch is debounced by 100 ms. For example, lists emitted at 0, 40 and 80 ms give
            // a single update with the last list, at about 180 ms.
            watchTextBookAnnotations(bookId)
                .debounce(100L)
                .collect { activity.getWebView().updateAnnotations(it) }
        }
    }
}
