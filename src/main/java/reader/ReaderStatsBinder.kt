/*
 * While the activity is at least started, pairs the counter's page with its page count and writes
 * both into the pages info view whenever either one changes.
 */
package reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity

/**
 * Shows the page counter's values (current page and page count) in the reader's page info.
 */
class ReaderStatsBinder {

    fun bind(activity: WebReaderActivity) {
        val counter = activity.pageCounter
        activity.lifecycleScope.launchWhenStarted {
            // combine emits once both flows have a value, which state flows have at once. The view
            // is therefore filled with the current values as soon as collection starts.
            counter.page.combine(counter.pageCount) { page, count -> page to count }
                .collect { (page, count) ->
                    activity.vReaderPagesInfoView.setCurrentPageNumberInBook(page)
                    activity.vReaderPagesInfoView.setTotalBookPagesCount(count)
                }
        }
    }
}
