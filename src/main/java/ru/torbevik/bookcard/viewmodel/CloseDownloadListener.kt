package ru.torbevik.bookcard.viewmodel

import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.ui.dialog.hint.HintDialogListener

/**
 * Reports how a hint dialog was closed as a "CloseDownload" event, with type "cancel" or "OK".
 */
internal class CloseDownloadListener(
    private val businessAnalyticsGateway: PropertyTracker
) : HintDialogListener {

    private fun trackClose(type: String) {
        businessAnalyticsGateway.trackEvent("CloseDownload", mapOf("type" to type))
    }

    override fun onCancelled() {
        trackClose("cancel")
    }

    override fun onConfirmed() {
        trackClose("OK")
    }
}
