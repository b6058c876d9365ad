package ru.torbevik.util.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.torbevik.player.download.CancelAllDownloads

class AppLifecycleObserver(
    private val resumeAudioFilesDownloads: CancelAllDownloads
) : LifecycleObserver {

    /**
     * Fires when the whole process comes to the foreground, not per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // The injected action is a CancelAllDownloads, whatever the property name says.
        resumeAudioFilesDownloads.invoke()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }
}
