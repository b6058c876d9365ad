/*
 * Resumes ExoPlayer downloads whenever the observed lifecycle reaches ON_START; its ON_STOP
 * handler does nothing.
 */
package ru.torbevik.util.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.offline.DownloadManager

class AppLifecycleObserver(
    private val downloadManager: DownloadManager
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Restarts downloads that were stopped for the manager as a whole, each time the lifecycle
        // starts again.
        downloadManager.resumeDownloads()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }
}
