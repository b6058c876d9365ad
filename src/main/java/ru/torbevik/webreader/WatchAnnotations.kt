/*
 * Pushes the annotations of one text book into the reader's WebView whenever they change, and logs
 * each delivered list as JSON.
 */
package ru.torbevik.webreader

import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import com.google.gson.Gson
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.annotation.WatchTextBookAnnotations
import timber.log.Timber

class WatchAnnotations(
    private val watchTextBookAnnotations: WatchTextBookAnnotations,
    private val gson: Gson
) {
    fun observeCitations(activity: WebReaderActivity, textBookId: Long) {
        activity.viewLifecycleScope().launchWhenStarted {
            // Changes that arrive within 100 ms of each other collapse to the latest one, so the
            // WebView is updated once per burst.
            watchTextBookAnnotations(textBookId)
                .debounce(100L)
                .collect {
                    Timber.w("WatchCitationsChanged ${gson.toJson(it)}")
                    activity.getWebView().updateAnnotations(it)
                }
        }
    }
}
