/*
 * Sends a selection, possibly null, into the scoped channel, where later subscribers receive the
 * most recent one first.
 */
package ru.torbevik.textreader.events

import kotlinx.coroutines.channels.SendChannel
import ru.torbevik.feature.book.text.reader.api.Selection

class SelectionSender(private val channel: SendChannel<Selection?>) {

    suspend fun send(selection: Selection?) {
        channel.send(selection)
    }

}
