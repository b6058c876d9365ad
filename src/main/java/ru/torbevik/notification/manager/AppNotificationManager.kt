/*
 * Wraps NotificationManagerCompat to create and query notification channels and to open the system
 * notification settings screens. Channels exist only on Oreo and later, so most channel methods
 * check AndroidVersion first. Before Oreo they answer neutrally: nothing is created, the default
 * id is null, and channels count as existing and enabled. Both settings openers build an intent
 * and start it only if some activity resolves it. Otherwise they log an error and show a dialog
 * whose OK button only closes it.
 */
package ru.torbevik.notification.manager

import android.annotation.TargetApi
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.yandex.metrica.push.YandexMetricaPush
import ru.torbevik.feature.common.R
import ru.torbevik.result.AndroidVersion
import timber.log.Timber

class AppNotificationManager(private val context: Context) {

    private val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Builds the dialog on the manager's own context; the shared listener ignores the click, so OK
     * only dismisses.
     */
    private fun showErrorDialog(title: Int, message: Int) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, EmptyDialogClickListener)
            .show()
    }

    /**
     * Does nothing before Oreo; NotificationChannelPresenter calls channelExists first so an
     * existing id is not sent here again.
     */
    fun createChannel(channelId: String, channelName: String, description: String?, importance: Int) {
        if (!AndroidVersion.isOreoOrLater) return
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = description
        notificationManager.createNotificationChannel(channel)
    }

    fun getChannel(channelId: String): NotificationChannel? {
        return notificationManager.getNotificationChannel(channelId)
    }

    /**
     * On Oreo and later, returns the id of the YandexMetricaPush default channel, or a fixed
     * fallback id when the library reports none. Before Oreo it returns null, which
     * isDefaultChannelEnabled reads as "use the app-wide switch".
     */
    fun getDefaultChannelId(): String? {
        return if (AndroidVersion.isOreoOrLater) {
            YandexMetricaPush.getDefaultNotificationChannel()?.id
                ?: "yandex_metrica_push_v2"
        } else null
    }

    /**
     * False whenever notifications are off app-wide. On Oreo and later, a known channel counts as
     * enabled unless its importance is IMPORTANCE_NONE. An unknown id, or any pre-Oreo device,
     * counts as enabled. Example: app notifications on and a channel at IMPORTANCE_LOW gives true.
     */
    fun isChannelEnabled(channelId: String): Boolean = if (areNotificationsEnabled()) {
        if (AndroidVersion.isOreoOrLater) {
            val channel = getChannel(channelId)
            if (channel != null) {
                channel.importance != NotificationManager.IMPORTANCE_NONE
            } else true
        } else true
    } else false

    /**
     * True before Oreo, where there are no channels, so callers never try to create one there.
     */
    fun channelExists(channelId: String): Boolean = if (AndroidVersion.isOreoOrLater) {
        notificationManager.getNotificationChannel(channelId) != null
    } else true

    /**
     * Before Oreo there is no default id, so this falls back to areNotificationsEnabled; on Oreo
     * and later it applies isChannelEnabled to the default channel id.
     */
    fun isDefaultChannelEnabled(): Boolean {
        return getDefaultChannelId()?.let { isChannelEnabled(it) } ?: areNotificationsEnabled()
    }

    fun areNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

    /**
     * Opens the settings page of one channel; this method does not check the Android version, so
     * callers must only use it on Oreo or later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun openChannelSettings(channelId: String) {
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            // NEW_TASK lets startActivity work from a context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // resolveActivity returns null when no activity handles the intent; starting it anyway
        // would throw ActivityNotFoundException, so the error dialog is shown instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Timber.e(Exception("No system apps to manage app chanel notification settings"))
            showErrorDialog(
                R.string.notification_permissions_dialog_settings_error_title,
                R.string.notification_permissions_dialog_settings_channel_error_message
            )
        }
    }

    /**
     * Opens the app-wide notification page, choosing the action and extras by Android version,
     * then takes the same resolve-then-start-or-dialog path as openChannelSettings.
     */
    fun openAppNotificationSettings() {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (AndroidVersion.isOreoOrLater) {
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                // Pre-Oreo settings screens read the package and uid from these extras
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
            }
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Timber.e(Exception("No system apps to manage app notification settings"))
            showErrorDialog(
                R.string.notification_permissions_dialog_settings_error_title,
                R.string.notification_permissions_dialog_settings_error_message
            )
        }
    }

    /**
     * Shared no-op listener: the dialog's default dismissal is all the OK button needs.
     */
    private object EmptyDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }
}
