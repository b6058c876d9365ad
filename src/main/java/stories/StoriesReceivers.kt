/*
 * Sender and receivers meet only through the private CloseEvent object, so no other event can be
 * taken for a close.
 */
package stories

import events.EventReceiver
import events.EventReceivers

/**
 * The close event of [StoriesFragment], carried through [EventReceivers] to whoever hosts it.
 */
object StoriesReceivers {

    private object CloseEvent

    /**
     * A receiver that calls [listener] on each close event; it gets them while registered in
     * [EventReceivers].
     */
    fun create(listener: StoriesFragment.CloseListener): EventReceiver = EventReceiver { event ->
        if (event === CloseEvent) {
            listener.onClose()
            true
        } else {
            // Events other than CloseEvent are answered with false and not acted on.
            false
        }
    }

    /**
     * @return whether a registered receiver took the close event
     */
    fun sendClose(): Boolean = EventReceivers.send(CloseEvent)
}
