/*
 * Supplies the process-wide default EventBus as a function object that can be passed to lazy.
 */
package ru.torbevik.mvp

import org.greenrobot.eventbus.EventBus

internal object EventBusProvider : () -> EventBus {
    override fun invoke(): EventBus {
        return EventBus.getDefault()
    }
}
