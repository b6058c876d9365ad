package ru.torbevik.ui.payments

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.data.remote.model.request.PaymentRequest
import ru.torbevik.net.MyBookApi
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import stub.server.MyBookStubServer

/**
 * J20: the payment history (PaymentsInfoActivity, from the settings) lists the user's payments from
 * the server stand-in, and a payment's page shows its status: a payment the server declined reads
 * as declined, nothing paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class PaymentHistoryJobTest {

    companion object {
        private lateinit var server: MyBookStubServer

        @BeforeClass @JvmStatic fun startServer() { server = StartTestApplication.startServer() }
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
    }

    @After
    fun tearDown() { stopKoin() }

    @Test
    fun declinedPaymentIsListedAndShownDeclined() {
        runSplash()
        // A card payment for a month of the standard subscription, which the server declines.
        runBlocking {
            get(MyBookApi::class.java).createPayment(PaymentRequest("card", PaymentRequest.Data("card", subMonths = 1, subType = "standard"))).await()
        }

        val screen = Robolectric.buildActivity(PaymentsInfoActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        waitFor("the payments listed") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)

        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the payment's page") { screen.supportFragmentManager.findFragmentByTag("payment_info")?.view != null }
        val status = screen.findViewById<TextView>(R.id.payment_info_status_value)!!
        assertEquals(screen.getString(R.string.payment_info_status_declined), status.text.toString())
    }
}
