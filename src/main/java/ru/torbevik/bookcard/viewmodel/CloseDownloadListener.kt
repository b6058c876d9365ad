package ru.torbevik.bookcard.viewmodel

import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.dialog.hint.HintDialogFragment

/**
 * Reports how a hint dialog was closed as a "CloseDownload" event, with type "cancel" or "OK".
 */
internal class CloseDownloadListener(
    private val businessAnalyticsGateway: PropertyTracker
) : HintDialogFragment.Listener {

    private fun trackClose(type: String) {
        businessAnalyticsGateway.trackEvent("CloseDownload", mapOf("type" to type))
    }

    override fun onCancelled() {
        trackClose("cancel")
    }

    override fun onConfirmed() {
        trackClose("OK")
    }

    /** Only the cancel and OK buttons are reported; a close without either is not. */
    override fun onClosed() = Unit
}
