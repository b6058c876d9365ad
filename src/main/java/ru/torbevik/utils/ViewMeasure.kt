/*
 * Completes on the view tree's next global layout pass, then detaches its listener.
 */
package ru.torbevik.utils

import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Completable

fun View.waitForMeasure() = Completable.create { emitter ->
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing first keeps this one-shot listener from firing on later layouts.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            emitter.onComplete()
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    // Disposing before any layout removes the listener so it does not outlive the subscription.
    emitter.setCancellable {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
