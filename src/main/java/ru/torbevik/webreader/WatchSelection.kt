/*
 * Drives the annotation controller from text selections made in the reader's WebView. Two
 * concurrent collectors read the same selection flow. One ends the selection whenever it becomes
 * null. The other hides the toolbar on each new selection, and once the selection settles it maps
 * the bounds into activity coordinates and shows the selection UI.
 */
package ru.torbevik.webreader

import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import android.graphics.Rect
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.textreader.events.SelectionFlow

class WatchSelection(
    private val watchTextBookSelection: SelectionFlow
) {
    fun observe(activity: WebReaderActivity) {
        activity.viewLifecycleScope().launchWhenStarted {
            val jobs = arrayOf(
                launch { waitEmptySelection(activity) },
                launch { waitNonEmptySelection(activity) },
            )
            // Keeps the outer coroutine suspended until both collectors finish.
            joinAll(*jobs)
        }
    }

    /**
     * There is no distinctUntilChanged here, so every null emission calls endSelection, including
     * repeated ones.
     */
    private suspend fun waitEmptySelection(activity: WebReaderActivity) {
        watchTextBookSelection
            .observeSelections()
            .filter { it == null }
            .collect {
                activity.annotationController.endSelection()
            }
    }

    /**
     * distinctUntilChanged runs before filterNotNull, so a selection equal to the previous one is
     * skipped, but the same selection after a null passes again. The toolbar hides at once, while
     * debounce(500) shows only a selection that stayed unchanged for 500 ms: selections at 0, 200
     * and 400 ms hide it three times and show it once, near 900 ms.
     */
    private suspend fun waitNonEmptySelection(activity: WebReaderActivity) {
        watchTextBookSelection
            .observeSelections()
            .distinctUntilChanged()
            .filterNotNull()
            .onEach {
                activity.annotationController.hideToolbar()
            }
            .debounce(500L)
            .collect { annotationData ->
                // Bounds come in web content coordinates; map them onto the activity layout
                val cWebRect = annotationData.visibleBounds
                val cActivityContentRect = Rect(
                    activity.getWebView().toViewX(cWebRect.left) + activity.getWebView().left,
                    activity.getWebView().toViewY(cWebRect.top) + activity.getWebView().top,
                    activity.getWebView().toViewX(cWebRect.right) + activity.getWebView().left,
                    activity.getWebView().toViewY(cWebRect.bottom) + activity.getWebView().top,
                )
                activity.annotationController.startSelection()
                activity.annotationController.showSelection(
                    cActivityContentRect,
                    annotationData.text,
                    annotationData.closestParagraphXPath,
                    annotationData.contentBounds.start.path,
                    annotationData.contentBounds.end.path
                )
            }
    }
}
