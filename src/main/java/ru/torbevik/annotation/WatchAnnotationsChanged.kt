/*
 * Turns changes to the user_citations table into a Flow that emits a fresh object on each change.
 * A content observer is registered when collection starts and unregistered when it ends. The
 * observer writes into a MutableStateFlow, which the collector reads.
 */
package ru.torbevik.annotation

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ru.torbevik.gang018.utils.MybookDatabaseProvider

class WatchAnnotationsChanged(
    private val contentResolver: ContentResolver
) {

    operator fun invoke(): Flow<Any> {
        // The flow starts with a value, so a collector gets one emission at once, before any
        // change.
        val state = MutableStateFlow<Any>(Any())
        val observer = Observer(state, Handler(Looper.getMainLooper()))
        return state
            .onStart {
                // Passing true also reports changes to URIs below the table URI.
                contentResolver.registerContentObserver(
                    MybookDatabaseProvider.buildTableUri("user_citations"),
                    true,
                    observer
                )
            }
            .onCompletion {
                contentResolver.unregisterContentObserver(observer)
            }
    }

    private class Observer(
        private val state: MutableStateFlow<Any>,
        handler: Handler
    ) : ContentObserver(handler) {

        override fun deliverSelfNotifications() = true

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // A fresh object each time, so the state flow never drops the change as a duplicate
            state.value = Any()
        }
    }
}
