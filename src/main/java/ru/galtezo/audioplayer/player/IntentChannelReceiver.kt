/*
 * Forwards each received broadcast intent into the given producer scope's channel, feeding a
 * coroutine flow.
 */
package ru.galtezo.audioplayer.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

internal class IntentChannelReceiver(
    private val producerScope: ProducerScope<in Intent>
) : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Never suspends; intents sent to a closed or full channel are dropped.
        producerScope.trySend(intent)
    }

}
