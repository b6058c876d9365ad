/*
 * Wraps each observer so that it runs only while the pending flag is set. setValue raises the
 * flag, and the first wrapped observer that sees the value lowers it. A value set before anyone
 * observes is still delivered once, to the first observer that becomes active.
 */
package ru.torbevik.common

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-shot events: each value set is handed to observers once, so it is not
 * replayed after a configuration change or to an observer that subscribes later. Only one of
 * several observers gets a given value.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * compareAndSet checks and clears the flag in one step, so a value is taken at most once.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // LiveData holds this wrapper and not the given observer, so removeObserver called with
        // the original observer will not find it.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, which dispatches right away on the main
        // thread, so the wrappers already see it raised.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Fires the event without a value, for events of Unit or Void.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so the flag is raised and observers receive null.
        value = null
    }
}
