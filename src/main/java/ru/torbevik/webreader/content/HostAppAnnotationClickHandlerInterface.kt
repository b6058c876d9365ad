/*
 * Receives annotation clicks from the page's script: handle decodes the JSON into an
 * AnnotationClickEvent with Gson, logs its id, and then sends it through the
 * AnnotationClickSender.
 */
package ru.torbevik.webreader.content

import android.webkit.JavascriptInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch
import com.google.gson.Gson
import ru.torbevik.feature.book.text.reader.api.AnnotationClickEvent
import ru.torbevik.textreader.events.AnnotationClickSender
import timber.log.Timber

class HostAppAnnotationClickHandlerInterface(
    private val lifecycle: Lifecycle,
    private val onTextBookAnnotationClicked: AnnotationClickSender,
    private val gson: Gson,
) {

    @JavascriptInterface
    fun handle(annotationClickEventJson: String) {
        val event = gson.fromJson(annotationClickEventJson, AnnotationClickEvent::class.java)
        Timber.w("AnnotationClickEvent id=${event.annotationId}")

        // Script interface calls arrive off the main thread; launching in the lifecycle's scope
        // runs the send there, and the send is cancelled once the lifecycle is destroyed.
        lifecycle.coroutineScope.launch {
            onTextBookAnnotationClicked.send(event)
        }
    }

}
