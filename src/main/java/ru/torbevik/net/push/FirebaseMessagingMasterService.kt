package ru.torbevik.net.push

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.yandex.metrica.push.firebase.MetricaMessagingService
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.push.PushTokenSender
import ru.torbevik.feature.mindbox.MindBoxPushHandler
import timber.log.Timber

class FirebaseMessagingMasterService : FirebaseMessagingService() {

    /**
     * Resolved from Koin on first use only; NONE skips locking because the service callbacks run
     * on the main thread.
     */
    private val accountLazy by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PushTokenSender>() }
    private val mindboxLazy by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<MindBoxPushHandler>() }

    override fun onMessageReceived(message: RemoteMessage) {

        // Сначала обрабатываем пуши от Mindbox
        val isMindboxPush: Boolean = mindboxLazy.handle(message)
        // В противном случае, обрабатываем как обычный пуш
        if (!isMindboxPush) {
            // Only pushes that the Mindbox handler declined reach AppMetrica, so one message is
            // never processed by both.
            MetricaMessagingService().processPush(this, message)
        }

        val eventBuilder = AnalyticsTracker.EventBuilder(R.string.event_push_received)
        // Missing fields are logged as empty strings so every event carries the same set of keys.
        eventBuilder.put("from", message.from ?: "")
        eventBuilder.put("message_id", message.messageId ?: "")
        eventBuilder.put("message_type", message.messageType ?: "")
        // sentTime is epoch milliseconds; Date.toString renders it in the device's default time
        // zone.
        eventBuilder.put("sent_time", Date(message.sentTime).toString())
        eventBuilder.put("data", message.data.toString())
        eventBuilder.put("notification_title", message.notification?.title ?: "")
        eventBuilder.put("notification_body", message.notification?.body ?: "")
        // The event is sent for every message, whichever handler took it, so this flag tells the
        // two paths apart.
        eventBuilder.put("is_mindbox_push", isMindboxPush.toString())
        eventBuilder.sendToScreenLogger()
        Timber.d("message handled")
    }

    /**
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the FCM registration token
     * is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        // AppsFlyer and AppMetrica receive the token synchronously before the network send is
        // started.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, refreshedToken)
        MetricaMessagingService().onNewToken(refreshedToken)
        // The send runs off the callback thread; any failure is logged and not retried here.
        GlobalScope.launch {
            try {
                accountLazy.sendToken(refreshedToken)
            } catch (throwable: Throwable) {
                Timber.e(Exception("Failed to send new refresh token", throwable))
            }
        }
    }

}
