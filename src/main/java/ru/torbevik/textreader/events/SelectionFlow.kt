/*
 * Exposes selections, null included, as a flow; each call opens a fresh subscription that starts
 * from the latest selection and can be collected once.
 */
package ru.torbevik.textreader.events

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import ru.torbevik.feature.book.text.reader.api.Selection

class SelectionFlow(private val channel: BroadcastChannel<Selection?>) {

    fun observeSelections(): Flow<Selection?> {
        return channel.openSubscription().consumeAsFlow()
    }
}
