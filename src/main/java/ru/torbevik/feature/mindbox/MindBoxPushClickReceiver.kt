/*
 * Reads the push's keys and url from the intent extras and cancels the notification at once. It
 * reports the click on a background coroutine that keeps the broadcast alive until the report
 * ends, and opens the url within this app without waiting for the report.
 */
package ru.torbevik.feature.mindbox

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

/**
 * Receives clicks on MindBox notifications and their buttons (see MindBoxPushRenderer): removes
 * the notification, reports the click to MindBox and opens the push's url.
 */
class MindBoxPushClickReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Koin resolves the analytics lazily, on first access.
     */
    private val analytics: MindBoxAnalytics by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Without the push key there is nothing to cancel or report, so the broadcast is ignored.
        val pushKey = intent.getStringExtra("push.key") ?: return
        val buttonKey = intent.getStringExtra("push.button.key")
        val url = intent.getStringExtra("push.url")
        // The id is -1 when the extra is missing; the cancel then looks for the push key as tag
        // with id -1.
        val notificationId = intent.getIntExtra("push.notification.id", -1)

        NotificationManagerCompat.from(context).cancel(pushKey, notificationId)

        // goAsync keeps the broadcast pending after onReceive returns; the finally block ends it
        // whether the report succeeds or fails.
        val pendingResult = goAsync()
        GlobalScope.launch {
            try {
                analytics.trackClick(pushKey, buttonKey)
            } catch (e: Exception) {
                // A failed report is only logged, so the click still removes the notification and
                // opens the url.
                Timber.e(Exception("Failed to send MindBox push click", e))
            } finally {
                pendingResult?.finish()
            }
        }

        if (!url.isNullOrBlank()) {
            // setPackage limits the view intent to this app's own activities, and
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context.
            val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // If no activity in the app handles the url, the error is logged instead of
                // crashing the receiver.
                context.startActivity(openUrl)
            } catch (e: Exception) {
                Timber.e(Exception("Can't open MindBox push url [$url]", e))
            }
        }
    }
}
