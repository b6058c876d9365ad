/*
 * Receives selection changes from the page's script and forwards them to the SelectionSender in a
 * coroutine tied to the given lifecycle.
 */
package ru.torbevik.webreader.content

import android.webkit.JavascriptInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch
import com.google.gson.Gson
import ru.torbevik.feature.book.text.reader.api.Selection
import ru.torbevik.textreader.events.SelectionSender

class HostAppSelectionHandlerInterface(
    private val lifecycle: Lifecycle,
    private val onTextBookSelectionChanged: SelectionSender,
    private val gson: Gson
) {

    @JavascriptInterface
    fun handle(selectionJson: String?) {
        lifecycle.coroutineScope.launch {
            // Decoding happens inside the coroutine; a null argument is passed on as a null
            // selection.
            val selection: Selection? = when (selectionJson) {
                null -> null
                else -> gson.fromJson(selectionJson, Selection::class.java)
            }

            onTextBookSelectionChanged.send(selection)
        }
    }

}
