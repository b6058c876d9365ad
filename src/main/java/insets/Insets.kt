/*
 * Collecting the flow installs an insets listener on the view and requests a fresh insets pass.
 * Cancelling the collection removes the listener again.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The window insets the view receives, each time they are applied, while collected.
 */
fun View.insetsFlow(): Flow<WindowInsetsCompat> = callbackFlow {
    ViewCompat.setOnApplyWindowInsetsListener(this@insetsFlow) { _, insets ->
        trySend(insets)
        // The insets are returned unconsumed, so the view's children still receive them.
        insets
    }
    ViewCompat.requestApplyInsets(this@insetsFlow)
    // Runs when the collector cancels and clears the listener.
    awaitClose { ViewCompat.setOnApplyWindowInsetsListener(this@insetsFlow, null) }
}
