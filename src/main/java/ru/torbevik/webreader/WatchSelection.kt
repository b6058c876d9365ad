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
            // Both collectors run in parallel for as long as the started state lasts, so this join
            // suspends until the scope stops them.
            joinAll(*jobs)
        }
    }

    /**
     * A null selection means nothing is selected, so selection mode ends straight away, without
     * waiting out any debounce.
     */
    private suspend fun waitEmptySelection(activity: WebReaderActivity) {
        watchTextBookSelection
            .observeSelections()
            .filter { it == null }
            .collect {
                activity.annotationController.stopSelection()
            }
    }

    /**
     * Each new distinct selection hides the toolbar at once; it comes back only after the
     * selection has held still for 500 ms.
     */
    private suspend fun waitNonEmptySelection(activity: WebReaderActivity) {
        watchTextBookSelection
            .observeSelections()
            .filterNotNull()
            .distinctUntilChanged()
            .onEach {
                activity.annotationController.hideToolbar()
            }
            .debounce(500L)
            .collect { annotationData ->
                // Bounds come in web content coordinates; map them onto the activity layout
                val cWebRect = annotationData.visibleBounds
                // Same mapping as for annotation clicks: toViewX/Y converts web coordinates into
                // the web view, then adding the view's left/top offsets the result into the
                // activity layout.
                val cActivityContentRect = Rect(
                    activity.webView.toViewX(cWebRect.left) + activity.webView.left,
                    activity.webView.toViewY(cWebRect.top) + activity.webView.top,
                    activity.webView.toViewX(cWebRect.right) + activity.webView.left,
                    activity.webView.toViewY(cWebRect.bottom) + activity.webView.top,
                )
                // Selection mode starts before the toolbar is shown for the settled selection.
                activity.annotationController.startSelection()
                activity.annotationController.showSelectionToolbar(
                    contentBounds = cActivityContentRect,
                    text = annotationData.text,
                    startPath = annotationData.contentBounds.start.path,
                    endPath = annotationData.contentBounds.end.path,
                    closestParagraphXPath = annotationData.closestParagraphXPath
                )
            }
    }
}
