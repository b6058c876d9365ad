/*
 * Loads a book's text annotations and pushes them to the activity's web view. The work runs in a
 * coroutine tied to the activity's view lifecycle scope.
 */
package ru.torbevik.webreader

import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import kotlinx.coroutines.launch
import ru.torbevik.annotation.GetTextBookAnnotations
import ru.torbevik.lifecycle.viewLifecycleScope

class SendAnnotationsToReader(private val getTextBookAnnotations: GetTextBookAnnotations) {

    fun sendAnnotations(activity: WebReaderActivity, bookId: Long) {
        activity.viewLifecycleScope().launch {
            val annotations = getTextBookAnnotations(bookId)
            activity.getWebView().updateAnnotations(annotations)
        }
    }
}
