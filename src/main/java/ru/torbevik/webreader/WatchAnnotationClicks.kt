/*
 * Opens the annotation editor when a stored annotation is clicked in the web reader. Each click
 * event is resolved to its saved annotation and its bounds are moved into activity layout
 * coordinates. Both then go to the activity's annotation controller.
 */
package ru.torbevik.webreader

import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import android.graphics.Rect
import kotlinx.coroutines.flow.collect
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.annotation.domain.interactor.GetAnnotation
import ru.torbevik.textreader.events.AnnotationClickFlow

class WatchAnnotationClicks(
    private val watchTextBookAnnotationClicks: AnnotationClickFlow,
    private val getAnnotation: GetAnnotation
) {

    fun observeClicks(activity: WebReaderActivity) {
        activity.viewLifecycleScope().launchWhenStarted {
            watchTextBookAnnotationClicks
                .observeEvents()
                .collect { clickEvent ->
                    val annotationId = clickEvent.annotationId
                    // The citation text and start/end xpaths come from this stored annotation,
                    // while the paragraph xpath and the bounds come from the click event itself.
                    val annotation = getAnnotation.get(annotationId)

                    // Bounds come in web content coordinates; map them onto the activity layout
                    val cWebRect = clickEvent.visibleBounds
                    // Each edge is the WebView-relative position plus the WebView's own left or
                    // top offset in its parent, so a view x of 30 inside a WebView placed at left
                    // 16 gives 46.
                    val cActivityContentRect = Rect(
                        activity.getWebView().toViewX(cWebRect.left) + activity.getWebView().left,
                        activity.getWebView().toViewY(cWebRect.top) + activity.getWebView().top,
                        activity.getWebView().toViewX(cWebRect.right) + activity.getWebView().left,
                        activity.getWebView().toViewY(cWebRect.bottom) + activity.getWebView().top,
                    )

                    activity.annotationController.editAnnotation(
                        annotationId,
                        cActivityContentRect,
                        annotation.citation.text,
                        clickEvent.closestParagraphXPath,
                        annotation.citation.startXpath,
                        annotation.citation.endXpath
                    )
                }
        }
    }
}
