package ru.torbevik.net

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

class AuthStateGateway {
    /**
     * Capacity 1: extra offers while one is pending are dropped, so bursts of 401s collapse.
     */
    private val events = BroadcastChannel<Unit>(1)

    fun getEvents(): ReceiveChannel<Unit> {
        return events.openSubscription()
    }

    fun notifyUnauthorized() {
        // trySend does not suspend, so interceptor threads never block here.
        events.trySend(Unit)
    }
}
