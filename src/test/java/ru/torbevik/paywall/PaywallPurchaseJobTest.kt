/*
 * Drives the purchase flow on Robolectric against the test server. The settings screen's first buy
 * row starts PaymentActivity, the tab header opens the payment screen, and the card method with
 * the buy button loads the payment page. The page's result decides which screen comes next. The
 * looper is paused, so each step that waits on loading or posted work goes through waitFor instead
 * of asserting at once.
 */
package ru.torbevik.paywall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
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
import ru.torbevik.databinding6.PaywallTabBinding
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.payment.PaymentFailedFragment
import ru.torbevik.ui.payment.PaymentWebView
import ru.torbevik.ui.payment.followPaymentPage
import ru.torbevik.start.views
import ru.torbevik.start.shownTexts
import ru.torbevik.start.StubServerTest

/**
 * The settings' buy row of the standard subscription opens the paywall with the server's price;
 * its month block opens the payment screen with the methods the server lists; a card payment is
 * created on the server and its payment page ends declined, which the app shows. Nothing is granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PaywallPurchaseJobTest : StubServerTest() {

    @Test
    fun cardPaymentForTheStandardMonthIsDeclinedAndTheDeclineShown() {
        runSplash()
        val context = RuntimeEnvironment.getApplication()
        // Settings is opened through MainActivity's screen intent, with an empty argument bundle.
        val settings = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createScreenIntent(context, Screen.SETTINGS, Bundle())).setup().get()
        val buyRows = settings.findViewById<ViewGroup>(R.id.view_settings_subscription_buy_layout)
        // The buy rows appear only after the server answers, so the click waits until at least one
        // exists.
        waitFor("the buy rows") { buyRows.childCount > 0 }
        buyRows.getChildAt(0).performClick()

        // PaymentActivity is built from the intent that settings started, taken from its shadow.
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The current tab is the last child fragment of the PaywallFragment. getBinding returns
        // null until that view is bound, and the !! turns this into an exception that runCatching
        // below treats as not ready.
        fun tab() = DataBindingUtil.getBinding<PaywallTabBinding>(pay.supportFragmentManager.fragments
            .first { it is PaywallFragment }.childFragmentManager.fragments.last().requireView())!!
        waitFor("the standard tab") { runCatching { tab() }.isSuccess }
        // The failure message lists every shown text, so a missing price is easy to see.
        assertTrue(shownTexts(tab().root).toString(), shownTexts(tab().root).any { "RUB299" in it })

        tab().headerLayout.performClick()
        waitFor("the payment screen") { pay.findViewById<TextView>(R.id.payment_title) != null }
        assertEquals("Standard for a month", pay.findViewById<TextView>(R.id.payment_title).text.toString())
        assertTrue(shownTexts(pay.window.decorView).contains("RUB299"))
        val methods = pay.findViewById<RecyclerView>(R.id.methodsView)
        // The list is measured and laid out by hand so that the adapter binds child views to
        // iterate over. 1000 by 1000 leaves room for the rows.
        methods.measure(0, 0); methods.layout(0, 0, 1000, 1000)
        assertEquals(3, methods.adapter!!.itemCount)   // card, SMS, PayPal; Google Play never connects here
        (0 until methods.childCount).map { methods.getChildAt(it) }
            .first { item -> views(item).any { it.contentDescription == "CREDIT_CARD" } }.performClick()
        // The card row was picked by a descendant whose content description is CREDIT_CARD. The
        // buy button then starts the card payment.
        pay.findViewById<View>(R.id.payment_info_buy).performClick()

        // The web view counts as ready once it has loaded some url.
        val webView = waitForView<PaymentWebView>(pay, R.id.fragment_webpayment_webview) { shadowOf(it).lastLoadedUrl != null }
        // Following the page ends on the app's payment failure address.
        assertTrue(followPaymentPage(webView).startsWith("mybook://payment/fail"))
        waitFor("the decline") { pay.supportFragmentManager.fragments.any { it is PaymentFailedFragment && it.view != null } }
        assertEquals("Payment declined: payments are not accepted by this server.",
            pay.findViewById<TextView>(R.id.descriptionView).text.toString())
        // The payments are read from the server through the app's API. single() fails if the
        // attempt created no payment or more than one.
        val payment = get(MyBookApi::class.java).getPayments(20).blockingGet().objects.single()
        assertEquals(listOf("declined", "standard", "card"), listOf(payment.status, payment.subscriptionType, payment.method.slug))
    }

    @Test
    fun cardPaymentPageIsNotRequestedAgainAfterAnAppSwitchAndBackReturnsToTheMethods() {
        runSplash()
        val settings = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createScreenIntent(RuntimeEnvironment.getApplication(), Screen.SETTINGS, Bundle())).setup().get()
        val buyRows = settings.findViewById<ViewGroup>(R.id.view_settings_subscription_buy_layout)
        waitFor("the buy rows") { buyRows.childCount > 0 }
        buyRows.getChildAt(0).performClick()
        val controller = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        val pay = controller.get()
        fun tab() = DataBindingUtil.getBinding<PaywallTabBinding>(pay.supportFragmentManager.fragments
            .first { it is PaywallFragment }.childFragmentManager.fragments.last().requireView())!!
        waitFor("the standard tab") { runCatching { tab() }.isSuccess }
        tab().headerLayout.performClick()
        waitFor("the payment screen") { pay.findViewById<TextView>(R.id.payment_title) != null }
        val methods = pay.findViewById<RecyclerView>(R.id.methodsView)
        methods.measure(0, 0); methods.layout(0, 0, 1000, 1000)
        (0 until methods.childCount).map { methods.getChildAt(it) }
            .first { item -> views(item).any { it.contentDescription == "CREDIT_CARD" } }.performClick()
        pay.findViewById<View>(R.id.payment_info_buy).performClick()
        waitForView<PaymentWebView>(pay, R.id.fragment_webpayment_webview) { shadowOf(it).lastLoadedUrl != null }

        // Counts the payments the server holds. The first call records the count after the page
        // has loaded.
        fun payments() = get(MyBookApi::class.java).getPayments(20).blockingGet().objects.size
        val created = payments()
        // Pausing, stopping, starting and resuming the activity runs the lifecycle of leaving the
        // app and coming back.
        controller.pause().stop().start().resume()   // the user switches to another app and back
        // Two seconds of wall-clock time pass, so a repeated payment request would already have
        // reached the server before the second count.
        val settled = System.currentTimeMillis() + 2000
        waitFor("the resumed page") { System.currentTimeMillis() > settled }
        assertEquals(created, payments())

        // Back leaves the payment page and must bring the methods screen back with its title.
        pay.onBackPressed()
        waitFor("the payment methods") { pay.findViewById<TextView>(R.id.payment_title)?.isShown == true }
        assertEquals("Standard for a month", pay.findViewById<TextView>(R.id.payment_title).text.toString())
    }

    /**
     * Waits until a view with that id exists and passes ready, then returns it. A missing view
     * counts as not ready.
     */
    private fun <T : View> waitForView(activity: android.app.Activity, id: Int, ready: (T) -> Boolean): T {
        waitFor("view $id") { activity.findViewById<T>(id)?.let(ready) == true }
        return activity.findViewById(id)
    }
}
