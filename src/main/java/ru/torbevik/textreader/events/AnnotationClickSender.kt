/*
 * Pushes annotation clicks into the channel; with the conflated scoped channel, each send replaces
 * the latest value without suspending.
 */
package ru.torbevik.textreader.events

import kotlinx.coroutines.channels.SendChannel
import ru.torbevik.feature.book.text.reader.api.AnnotationClickEvent

class AnnotationClickSender(private val channel: SendChannel<AnnotationClickEvent>) {

    suspend fun send(annotationClickEvent: AnnotationClickEvent) {
        channel.send(annotationClickEvent)
    }

}
