/*
 * Keeps one process-wide set of receivers and hands each sent event to all of them in turn. send
 * returns true when at least one receiver returned true, so a caller can tell that nobody handled
 * the event.
 */
package events

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Gets the events sent through [EventReceivers] while it is registered there.
 */
fun interface EventReceiver {

    /**
     * @return true when the event is one this receiver handles
     */
    fun onEvent(event: Any): Boolean
}

/**
 * The receivers registered in the process. An event goes to each of them on the sender's thread;
 * a receiver that is not registered at that moment misses it.
 */
object EventReceivers {

    /**
     * A copy-on-write set holds a receiver added twice only once. send iterates over a snapshot,
     * so a register or unregister call made during delivery does not disturb the loop.
     */
    private val receivers = CopyOnWriteArraySet<EventReceiver>()

    fun register(receiver: EventReceiver) {
        receivers.add(receiver)
    }

    fun unregister(receiver: EventReceiver) {
        receivers.remove(receiver)
    }

    /**
     * @return whether some registered receiver handled the event
     */
    fun send(event: Any): Boolean {
        var handled = false
        // Every receiver is called, even after an earlier one has handled the event.
        for (receiver in receivers) {
            if (receiver.onEvent(event)) {
                handled = true
            }
        }
        return handled
    }
}
