package ru.galtezo.audioplayer.player

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the intents of broadcasts matching [filter]; the receiver stays registered until the flow is closed.
 */
fun Context.watchBroadcastIntent(
    filter: IntentFilter
): Flow<Intent> = callbackFlow {
    // The receiver forwards every matching broadcast into this flow's channel.
    val receiver = IntentChannelReceiver(this)
    registerReceiver(receiver, filter)
    // Suspends until the collector cancels; unregistering here ties the receiver's lifetime to
    // collection.
    awaitClose { unregisterReceiver(receiver) }
}
