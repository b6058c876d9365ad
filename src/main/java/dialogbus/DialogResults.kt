/*
 * Keeps at most one listener and one waiting answer per tag, with all three methods synchronized
 * on the object.
 */
package dialogbus

import dialog.ConfirmDialog

/**
 * Hands dialog answers to the listeners registered under the dialog's tag. An answer sent while
 * no listener is registered (the screen is paused) waits until one registers.
 */
object DialogResults {

    private val listeners = mutableMapOf<String, ConfirmDialog.ResultListener>()
    private val pending = mutableMapOf<String, Int>()

    @Synchronized
    fun register(listener: ConfirmDialog.ResultListener) {
        listeners[listener.tag] = listener
        // A waiting answer is removed and delivered at once, so it reaches one listener only;
        // while unregistered, a newer answer replaces an older one.
        pending.remove(listener.tag)?.let { listener.onResult(it) }
    }

    @Synchronized
    fun unregister(listener: ConfirmDialog.ResultListener) {
        // Removes only if this same instance is still registered, so a stale unregister keeps a
        // newer listener.
        if (listeners[listener.tag] === listener) {
            listeners.remove(listener.tag)
        }
    }

    @Synchronized
    fun send(tag: String, result: Int) {
        val listener = listeners[tag]
        if (listener != null) {
            listener.onResult(result)
        } else {
            pending[tag] = result
        }
    }
}
