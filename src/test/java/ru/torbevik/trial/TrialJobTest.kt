/*
 * Walk from the splash to a declined trial payment. TourActivity is built from the splash's
 * intent, and each tour page's next button is clicked until the pager reaches its last page. The
 * test waits for a trial price containing "RUB549", clicks the offer and builds PaymentActivity
 * from the intent the tour started. It then hands the payment WebView to followPaymentPage and
 * expects the failure fragment with the server's decline message. Each step waits with waitFor,
 * because server calls finish on background threads.
 */
package ru.torbevik.trial

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import ru.torbevik.R
import ru.torbevik.databinding6.TourFourthBinding
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.ui.payment.PaymentFailedFragment
import ru.torbevik.ui.payment.TrialPaymentFragment
import ru.torbevik.ui.payment.followPaymentPage
import ru.torbevik.ui.tour.TourActivity
import ru.torbevik.ui.tour.trial.TrialTourFragment
import ru.torbevik.start.views
import ru.torbevik.start.shownTexts
import ru.torbevik.start.StubServerTest

/**
 * A new user's tour ends on the trial offer, priced from the server's trial product (the audio
 * month, 14 free days); the offer opens the trial's card payment, whose page the server declines,
 * and the decline is shown: no trial is granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
@LooperMode(LooperMode.Mode.PAUSED)
class TrialJobTest : StubServerTest() {

    @Test
    fun tourTrialOfferLeadsToTheTrialPaymentWhichIsDeclined() {
        val tour: FragmentActivity = Robolectric.buildActivity(TourActivity::class.java, runSplash()).setup().get()
        val pager = tour.findViewById<ViewPager2>(R.id.pagerView)
        // The pager has no adapter until the tour's data arrives.
        waitFor("the tour") { pager.adapter != null }
        // Stops on the last page: with 4 pages it clicks next on pages 0, 1 and 2 and ends on page
        // 3.
        while (pager.currentItem < pager.adapter!!.itemCount - 1) {
            val page = pager.currentItem
            // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which is
            // the position unless ids are overridden.
            waitFor("page $page") { tour.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
            tour.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById<View>(R.id.tour_next).performClick()
            // Waits for currentItem to pass page rather than equal page + 1, so a jump over
            // several pages also ends the wait.
            waitFor("page ${page + 1}") { pager.currentItem > page }
        }
        waitFor("the trial page") { tour.supportFragmentManager.fragments.any { it is TrialTourFragment && it.view != null } }
        val trialPage = tour.supportFragmentManager.fragments.first { it is TrialTourFragment }
        waitFor("the trial offer") { shownTexts(trialPage.requireView()).any { "RUB549" in it } }

        // The offer layout is reached through the page root's data binding; !! fails if that root
        // carries no TourFourthBinding.
        val offer = DataBindingUtil.getBinding<TourFourthBinding>(trialPage.requireView())!!.tourLayout
        // The failure message is the list of shown texts, so a failed check prints what was on
        // screen.
        assertTrue(shownTexts(offer).toString(), shownTexts(offer).any { "RUB549" in it })
        offer.performClick()
        // nextStartedActivity consumes the intent the offer click started.
        val pay = Robolectric.buildActivity(PaymentActivity::class.java, shadowOf(tour).nextStartedActivity).setup().get()
        waitFor("the trial payment") { pay.supportFragmentManager.fragments.any { it is TrialPaymentFragment && it.view != null } }
        assertTrue(shownTexts(pay.window.decorView).toString(), shownTexts(pay.window.decorView).any { "RUB549" in it })

        val webView = pay.supportFragmentManager.fragments.first { it is TrialPaymentFragment }.requireView()
            .let { v -> views(v).first { it is android.webkit.WebView } as android.webkit.WebView }
        // Robolectric's shadow records the last URL loaded, so the wait ends once the payment page
        // has started loading.
        waitFor("the payment page") { shadowOf(webView).lastLoadedUrl != null }
        followPaymentPage(webView)
        waitFor("the decline") { pay.supportFragmentManager.fragments.any { it is PaymentFailedFragment && it.view != null } }
        // The exact decline text from the server is expected in the failure screen's description.
        assertEquals("Payment declined: payments are not accepted by this server.",
            pay.findViewById<TextView>(R.id.descriptionView).text.toString())
    }

}
