/*
 * Shows a MindBox push as an Android notification whose body and buttons broadcast to
 * MindBoxPushClickReceiver, carrying the push key, target URL and notification id as extras.
 * Construction makes sure the "mindbox" channel exists on Android O and later. render then builds
 * the notification and posts it with the push key as tag. When an image URL is present, a
 * coroutine downloads the picture and reposts under the same tag and id with a big-picture style.
 */
package ru.torbevik.feature.mindbox

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torbevik.R
import ru.torbevik.resources.DownloadCacheProvider
import ru.torbevik.context.displayWidth
import ru.torbevik.feature.mindbox.models.MindBoxPush
import timber.log.Timber

/**
 * Класс для генерации Notification по MindBox Push'у
 */
class MindBoxPushRenderer(
    private val context: Context,
    private val resources: Resources
) {

    private val notificationManager = NotificationManagerCompat.from(context)

    init {
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // Checking first leaves an existing channel untouched. Because the renderer is a factory,
        // this check runs on every construction.
        if (notificationManager.getNotificationChannel("mindbox") == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "mindbox",
                    resources.getString(R.string.mindbox_channel_description),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    private fun buildNotification(builder: NotificationCompat.Builder, push: MindBoxPush, notificationId: Int) {
        builder.priority = NotificationCompat.PRIORITY_DEFAULT

        builder.setSmallIcon(R.drawable.ic_notification_mybook)
        builder.setContentTitle(push.title ?: context.resources.getString(R.string.app_name))
        builder.setContentText(push.message)

        // The action includes the push key. Otherwise pending intents for different pushes, all
        // created with request code 0 and flags 0, would count as equal, and the existing one
        // would be reused with the old extras.
        val pushClickIntent = Intent(context, MindBoxPushClickReceiver::class.java)
            .setAction("MINDBOX.PUSH.CLICK.${push.uniqueKey}")
            .putExtra("push.source", "mindbox")
            .putExtra("push.key", push.uniqueKey)
            .putExtra("push.url", push.clickUrl)
            .putExtra("push.payload", push.payload)
            .putExtra("push.notification.id", notificationId)

        builder.setContentIntent(
            PendingIntent.getBroadcast(context, 0, pushClickIntent, 0)
        )

        // Each button gets its own action from its key, and its list index as request code. For
        // example, the second button uses code 1 and its own URL extra.
        push.buttons?.forEachIndexed { index, button ->
            val buttonClickIntent = Intent(context, MindBoxPushClickReceiver::class.java)
                .setAction("MINDBOX.PUSH.CLICK.BUTTON.${button.uniqueKey}")
                .putExtra("push.source", "mindbox")
                .putExtra("push.key", push.uniqueKey)
                .putExtra("push.button.key", button.uniqueKey)
                .putExtra("push.url", button.url)
                .putExtra("push.notification.id", notificationId)

            builder.addAction(0, button.text, PendingIntent.getBroadcast(context, index, buttonClickIntent, 0))
        }
    }

    /**
     * Picasso's get() loads synchronously and must not run on the main thread, hence the IO
     * dispatcher. A target height of 0 scales the image to the display width while keeping its
     * aspect ratio.
     */
    private suspend fun loadImage(url: String): Bitmap = withContext(Dispatchers.IO) {
        Picasso.get()
            .load(url)
            .resize(context.displayWidth(), 0)
            .get()
    }

    fun render(push: MindBoxPush) {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, "mindbox")
        } else {
            NotificationCompat.Builder(context)
        }

        // The push key as tag together with this id identifies the notification. Any later notify
        // with both replaces it rather than adding a second one.
        val notificationId = DownloadCacheProvider.nextNotificationId()
        buildNotification(builder, push, notificationId)

        if (push.imageUrl.isNullOrBlank()) {
            val style = NotificationCompat.BigTextStyle()
            style.bigText(push.message)
            builder.setStyle(style)
            notificationManager.notify(push.uniqueKey, notificationId, builder.build())
        } else {
            // Сначала показываем уведомление без картинки, затем обновляем его после загрузки
            notificationManager.notify(push.uniqueKey, notificationId, builder.build())
            // The same builder is restyled on the main thread after the download. On failure only
            // a log entry is written, and the plain notification stays shown.
            GlobalScope.launch(Dispatchers.Main) {
                runCatching {
                    loadImage(push.imageUrl)
                }.onSuccess { bitmap ->
                    builder.setLargeIcon(bitmap)
                    val style = NotificationCompat.BigPictureStyle()
                    style.bigPicture(bitmap)
                    // Null hides the large icon while the notification is expanded, so the icon
                    // shows only in the collapsed view.
                    style.bigLargeIcon(null)
                    style.setSummaryText(push.message)
                    builder.setStyle(style)
                    notificationManager.notify(push.uniqueKey, notificationId, builder.build())
                }.onFailure {
                    Timber.e(Exception("Failed to download MindBox icon", it))
                }
            }
        }
    }
}
