/*
 * Adds a lifecycle observer to the reader activity. The observer reads the elapsed-realtime clock
 * on each start and, on each stop, logs the whole seconds since then together with the book id
 * taken from the intent.
 */
package reader

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.torbevik.feature.reader.epub.legacy.WebReaderActivity
import timber.log.Timber

/**
 * Counts a reading session from each start of the reader screen to its stop and logs its length.
 */
class ReaderSessionBinder {

    fun bind(activity: WebReaderActivity) {
        val bookId = activity.intent.getLongExtra("book_id", -1L)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Kept inside the observer, so each bind call has its own start time, and each stop is
            // measured from the latest start.
            private var startedAt = 0L

            override fun onStart(owner: LifecycleOwner) {
                startedAt = SystemClock.elapsedRealtime()
            }

            override fun onStop(owner: LifecycleOwner) {
                // Integer division drops the remainder, so 2,999 ms logs as 2 s. The
                // elapsed-realtime clock is not affected by changes to the wall clock.
                val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
                Timber.i("Reading session of book %d: %d s", bookId, seconds)
            }
        })
    }
}
