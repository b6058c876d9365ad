/*
 * Exposes annotation clicks as a flow; each call opens its own subscription, which starts with the
 * latest click if one was sent.
 */
package ru.torbevik.textreader.events

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import ru.torbevik.feature.book.text.reader.api.AnnotationClickEvent

class AnnotationClickFlow(private val channel: BroadcastChannel<AnnotationClickEvent>) {

    fun observeEvents(): Flow<AnnotationClickEvent> {
        // The subscription opens here rather than on collection; the flow can be collected only
        // once and cancels the subscription when collection ends.
        return channel.openSubscription().consumeAsFlow()
    }

}
