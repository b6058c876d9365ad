/*
 * Two Robolectric tests of renting against the stub server; each calls runSplash first and then
 * reads shared objects from Koin with get(). The first opens book 106's card, builds
 * PaymentRentActivity from the intent its action button starts, follows the payment page, and
 * checks both the shown decline and the payment the server recorded. The second sets the in-memory
 * region to Estonia, builds the rent activity straight from a book fetched over the API, taps the
 * pay area, and checks which fragment stays in the content container.
 */
package ru.torbevik.rent

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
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
import ru.torbevik.bookactions2.BookcardFragment
import ru.torbevik.databinding6.FragmentPaymentRentGooglePlayBinding
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.navigation2.Screen
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.parseToBookInfo
import ru.torbevik.rent.detail.RentGooglePaymentFragment
import ru.torbevik.rent.payonline.PaymentRentSuccessFragment
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.rent.payonline.PaymentRentActivity
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.payment.PaymentWebView
import ru.torbevik.ui.payment.followPaymentPage
import ru.torbevik.start.shownTexts
import ru.torbevik.start.StubServerTest

/**
 * The card of a book sold for rent only (stubs/server book 106, its rent product: 14 days for
 * 149 RUB) rents it: the rent screen shows the book, price and period, the rent payment is created on
 * the server and its page ends declined, which the screen shows; the book is not rented.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class RentJobTest : StubServerTest() {

    @Test
    fun rentOnlyBookIsRentedOnlineAndTheDeclineShown() {
        runSplash()
        // setup() takes the activity through create, start and resume, so the card fragment exists
        // before the lookup below.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createScreenIntent(
            RuntimeEnvironment.getApplication(), Screen.BOOKCARD, BookcardFragment.newArguments(106, false))).setup().get()
        // The cast throws if the container holds any other fragment, so the test fails here rather
        // than at a later view lookup.
        val card = main.supportFragmentManager.findFragmentById(R.id.framecontent) as BookcardFragment
        // A non-empty title marks the book as loaded; tapping the action before that could act on
        // an empty card.
        waitFor("the card's book") { card.requireView().findViewById<TextView>(R.id.bookcard_tv_title).text.isNotEmpty() }
        card.requireView().findViewById<View>(R.id.view_book_actions_action).performClick()

        // nextStartedActivity takes the next queued intent or gives null; the safe calls below
        // turn a missing intent into an assertion failure instead of a crash.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PaymentRentActivity::class.java.name, intent?.component?.className)
        // Robolectric does not start the launched activity itself, so the test builds it from the
        // captured intent.
        val rent = Robolectric.buildActivity(PaymentRentActivity::class.java, intent).setup().get()
        val webView = rent.findViewById<PaymentWebView>(R.id.rent_payment_webview)
        // A loaded URL means the rent payment was created and its page was handed to the web view.
        waitFor("the rent payment page") { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(listOf("A Map of Lost Rivers", "149 ₽"),
            listOf(rent.findViewById<TextView>(R.id.book_name).text.toString(), rent.findViewById<TextView>(R.id.book_price).text.toString()))

        followPaymentPage(webView)
        // shownTexts skips views that are not shown, so a decline text that exists but stays
        // hidden keeps the wait going.
        waitFor("the decline") { shownTexts(rent.window.decorView).contains("Payment declined: payments are not accepted by this server.") }
        // single() throws on zero or several payments, so this also checks that the rent created
        // exactly one.
        val payment = get(MyBookApi::class.java).getPayments(20).blockingGet().objects.single()
        assertEquals(listOf("declined", 61L), listOf(payment.status, payment.rentProduct?.id))
    }

    /** In Estonia the rent is paid in-app; a credits payment the server refuses keeps the rent screen, not the success one. */
    @Test
    fun aRefusedCreditsPaymentLeavesTheRentScreen() {
        runSplash()
        val services = get(InMemoryServiceInfoGateway::class.java)
        // copy keeps every other field; only the region name changes, and it is set before the
        // activity is built.
        services.setServiceInfo(services.get().let { it.copy(region = it.region.copy(name = "Estonia")) })
        val book = get(MyBookApi::class.java).getBookInfoById(106).blockingGet().parseToBookInfo()
        val rent = Robolectric.buildActivity(PaymentRentActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            PaymentRentActivity::class.java).putExtra(PaymentRentActivity.bookInfoKey, book)).setup().get()
        // The fragment is read again on each call, since the container's fragment can be replaced
        // after the tap.
        val screen = { rent.supportFragmentManager.findFragmentById(R.id.fragment_content) }
        DataBindingUtil.getBinding<FragmentPaymentRentGooglePlayBinding>((screen() as RentGooglePaymentFragment).requireView())!!.progressLayout.performClick()
        // Waiting for either outcome ends the wait whichever way the server answers; the next line
        // then decides which outcome passes.
        waitFor("the answer") { screen() is PaymentRentSuccessFragment || "You do not have enough credits" in shownTexts(rent.window.decorView) }
        assertEquals(RentGooglePaymentFragment::class.java, screen()!!.javaClass)
    }
}
