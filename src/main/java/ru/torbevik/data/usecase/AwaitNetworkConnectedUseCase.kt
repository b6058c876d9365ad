/*
 * Suspends the caller until the device reports a connected network, returning at once if it
 * already is. Otherwise it registers a broadcast receiver for connectivity changes. The receiver
 * resumes the coroutine and unregisters itself on the first broadcast that finds a connection, and
 * cancelling the coroutine also unregisters it.
 */
package ru.torbevik.data.usecase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AwaitNetworkConnectedUseCase(
    private val context: Context,
    private val getNetworkStateUseCase: GetNetworkStateUseCase
) {

    @Suppress("DEPRECATION")
    suspend fun awaitNetworkConnection() {
        suspendCancellableCoroutine<Unit> { continuation ->
            if (getNetworkStateUseCase.isConnected()) {
                // Is already connected.
                continuation.resume(Unit)
            } else {
                // Subscribe on ACTION_CONNECTIVITY_CHANGE and listen until network go to online.
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // Each broadcast re-checks the state through GetNetworkStateUseCase
                        // instead of reading the intent, so broadcasts that arrive while still
                        // offline are ignored.
                        if (getNetworkStateUseCase.isConnected()) {
                            continuation.resume(Unit)
                            context.unregisterReceiver(this)
                        }
                    }
                }

                continuation.invokeOnCancellation { context.unregisterReceiver(receiver) }
                context.registerReceiver(receiver, IntentFilter(CONNECTIVITY_ACTION))
            }
        }
    }

}
