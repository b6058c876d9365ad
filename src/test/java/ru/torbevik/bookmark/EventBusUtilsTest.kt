/*
 * Counts how many AccountChangedEvent deliveries a subscriber gets through EventBusUtils: two
 * registrations must lead to one delivery, and none after unregistering. The unregister sits in
 * finally so a failed assertion does not leave the listener on the shared bus.
 */
package ru.torbevik.bookmark

import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The app's EventBus wrapper: registerIfAbsent subscribes once, register posts an event, and
 * unregister stops delivery.
 */
class EventBusUtilsTest {

    class Listener {
        var accountChanges = 0

        @Subscribe
        fun onEvent(event: AccountChangedEvent) {
            accountChanges++
        }
    }

    @Test
    fun postedEventsReachRegisteredSubscribersOnly() {
        val listener = Listener()
        EventBusUtils.registerIfAbsent(listener)
        EventBusUtils.registerIfAbsent(listener)
        try {
            EventBusUtils.register(AccountChangedEvent())
            assertEquals(1, listener.accountChanges)
        } finally {
            EventBusUtils.unregister(listener)
        }
        EventBusUtils.register(AccountChangedEvent())
        assertEquals(1, listener.accountChanges)
    }
}
