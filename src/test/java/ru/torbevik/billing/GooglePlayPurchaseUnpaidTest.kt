/*
 * Drives SubscriptionAcknowledger with a real BillingClient built on the Robolectric application,
 * where Google Play cannot be reached, and records what arrives at its GooglePlayBillingListener.
 * connect and launchBillingFlow are each followed by idling the main looper, so any posted
 * callbacks have run before the assertions.
 */
package ru.torbevik.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.torbevik.billing.manager.SubscriptionAcknowledger

/**
 * The subscription purchase goes through the real Play Billing client (billing 4.0.0). Here, as on
 * a device without Google Play, the client never becomes ready and launching the purchase flow
 * completes no purchase: nothing is acknowledged and nothing is reported paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePlayPurchaseUnpaidTest {

    /**
     * Records every listener call: completed purchases in order, and only whether any SKU details
     * arrived.
     */
    private class RecordingListener : GooglePlayBillingListener {
        val completed = mutableListOf<Purchase>()
        var skuDetailsReceived = false

        override fun onPurchaseCompleted(purchase: Purchase, uuid: String) {
            completed += purchase
        }

        override fun onSkuDetailsReceived(skuDetails: List<SkuDetails>) {
            skuDetailsReceived = true
        }
    }

    @Test
    fun purchaseWithoutGooglePlayCompletesNothing() {
        // The acknowledger receives the builder with pending purchases enabled, not a client that
        // is already built.
        val builder = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases()
        val acknowledger = SubscriptionAcknowledger(builder, listOf("sub_month"))
        val listener = RecordingListener()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        acknowledger.connect(listener)
        ShadowLooper.idleMainLooper()
        // The SkuDetails comes from a JSON string in the Play Billing format, so launching the
        // flow needs no SKU query first.
        acknowledger.launchBillingFlow(
            activity,
            SkuDetails("""{"productId":"sub_month","type":"subs","price":"149 RUB","price_amount_micros":149000000,"price_currency_code":"RUB","title":"Month","description":"Month","subscriptionPeriod":"P1M"}""")
        )
        ShadowLooper.idleMainLooper()

        // The client never connected, so isReady stays false and neither SKU details nor purchases
        // are reported.
        assertFalse(acknowledger.isReady)
        assertFalse(listener.skuDetailsReceived)
        assertTrue(listener.completed.isEmpty())
    }
}
