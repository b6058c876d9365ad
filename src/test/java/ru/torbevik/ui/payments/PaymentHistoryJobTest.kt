/*
 * Creates the payment through MyBookApi before any screen exists, so the history holds exactly one
 * entry when it first loads. Settings is a MainActivity opened on Screen.SETTINGS. The intent its
 * payments row starts builds PaymentsInfoActivity, whose list item opens a fragment tagged
 * "payment_info". The same settings activity is then reused for the troubleshooting row, which
 * swaps the fragment in framecontent.
 */
package ru.torbevik.ui.payments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.bookactions2.SubscriptionTroubleshootingDialog
import ru.torbevik.data.remote.model.request.PaymentRequest
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * The settings' payment history row opens the user's payments from the server stand-in, and a
 * payment's page shows its status: a payment the server declined reads as declined, nothing paid.
 * The "can't see my subscription" row opens the troubleshooting screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentHistoryJobTest : StubServerTest() {

    @Test
    fun declinedPaymentIsListedAndShownDeclined() {
        runSplash()
        // Setup: a card payment for a month of the standard subscription, which the server declines.
        runBlocking {
            get(MyBookApi::class.java).createPayment(PaymentRequest("card", PaymentRequest.Data("card", subMonths = 1, subType = "standard"))).await()
        }
        val settings = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.SETTINGS, Bundle())).setup().get()
        val row = settings.findViewById<View>(R.id.view_settings_subscription_payments)
        // height > 0 waits for layout, so the click lands on a measured row.
        waitFor("the settings laid out") { row.height > 0 }
        row.performClick()

        val screen = Robolectric.buildActivity(PaymentsInfoActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        // childCount counts laid-out rows, so the wait ends once one row is on screen; the adapter
        // count then pins the total at 1.
        waitFor("the payments listed") { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        // The payment's page is found by its tag. Waiting for its view means the layout is
        // inflated before the status is read.
        waitFor("the payment's page") { screen.supportFragmentManager.findFragmentByTag("payment_info")?.view != null }
        val status = screen.findViewById<TextView>(R.id.payment_info_status_value)!!
        // Compared with the displayed text, not with the server's status value.
        assertEquals("Declined", status.text.toString())

        settings.findViewById<View>(R.id.cantSeeMySubscriptionButtonView).performClick()
        // The troubleshooting screen replaces the settings content in framecontent; no new
        // activity is started.
        waitFor("the troubleshooting screen") { settings.supportFragmentManager.findFragmentById(R.id.framecontent) is SubscriptionTroubleshootingDialog }
        assertTrue(settings.supportFragmentManager.findFragmentById(R.id.framecontent)!!.requireView().isShown)
    }
}
