/*
 * Runs the payment verification interactors against a fresh in-memory Room database for each test,
 * opened in setUp and closed in tearDown. Two fixed purchases, a subscription and a rent, are
 * saved through SavePaymentVerificationData. They are read back through
 * GetAllStoredPaymentVerificationDataItems, which must rebuild the right subclass for each. The
 * waiter test deletes a record while PaymentVerificationWaiter is waiting on it and checks that
 * the waiter completes only then. The selector test needs no database.
 */
package ru.torbevik.payment

import android.app.Application
import androidx.room.Room
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.payment.interactor.DeletePaymentVerificationData
import ru.torbevik.payment.interactor.GetAllStoredPaymentVerificationDataItems
import ru.torbevik.payment.interactor.PaymentVerificationWaiter
import ru.torbevik.payment.interactor.SavePaymentVerificationData
import ru.torbevik.payment.model.PaymentVerificationData
import ru.torbevik.repository.FlagGateway
import ru.torbevik.ui.payment.PaymentKind
import ru.torbevik.ui.payment.usecase.PaymentMethodSelector

/**
 * Google Play purchase verification as the app keeps it between purchase and backend: a purchase is
 * saved locally, read back as rent or subscription by its rent product id, and the purchase screen
 * waits until the sent record is gone. Also the choice between Google Play and card payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentVerificationStoreTest {

    private lateinit var database: AppDatabase

    @Before
    fun setUp() {
        // Main-thread queries are allowed because the tests call the DAO from the runBlocking
        // thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        database.close()
    }

    private val subscription = PaymentVerificationData.Subscription(
        paymentId = "uuid-sub", orderId = "GPA.1", productId = "sub_month", packageName = "ru.torbevik",
        purchaseTime = 1_600_000_000_000, purchaseState = 1, purchaseToken = "token-1", purchaseSignature = "sig-1"
    )
    /**
     * Its ids, times, token and signature all differ from subscription's, and only this fixture
     * carries rentProductId.
     */
    private val rent = PaymentVerificationData.Rent(
        paymentId = "uuid-rent", orderId = "GPA.2", productId = "rent_book", packageName = "ru.torbevik",
        purchaseTime = 1_600_000_100_000, purchaseState = 1, purchaseToken = "token-2", purchaseSignature = "sig-2",
        rentProductId = 0
    )

    @Test
    fun savedPurchasesReadBackAsSubscriptionOrRentByRentProductId() = runBlocking {
        val dao = database.paymentVerificationDao()
        SavePaymentVerificationData(dao).save(subscription)
        SavePaymentVerificationData(dao).save(rent)

        // Sorting by paymentId puts "uuid-rent" before "uuid-sub", which fixes the order the list
        // comparison needs. Equality compares every field, so each field must survive storage.
        val stored = GetAllStoredPaymentVerificationDataItems(dao)().sortedBy { it.paymentId }

        // A rent product id of zero still marks a rent purchase.
        assertEquals(listOf(rent, subscription), stored)
    }

    @Test
    fun waiterReturnsOnlyAfterTheRecordIsDeleted() = runBlocking {
        val dao = database.paymentVerificationDao()
        SavePaymentVerificationData(dao).save(subscription)

        // runBlocking runs everything on one thread, so the waiter must suspend between its
        // checks. Otherwise the delay and the deletion below would never run.
        val waiting = async { PaymentVerificationWaiter(dao).waitForVerification("uuid-sub") }
        delay(1_500)
        // After 1.5 s, with the record still stored, the waiter has not returned.
        assertFalse(waiting.isCompleted)

        DeletePaymentVerificationData(dao).deleteByPaymentId("uuid-sub")
        waiting.await()
        assertTrue(GetAllStoredPaymentVerificationDataItems(dao)().isEmpty())
    }

    @Test
    fun googlePlayIsChosenOnlyWhenAvailable() {
        // The selector is given only the gateway's isEnabled value.
        fun selector(available: Boolean) = PaymentMethodSelector(object : FlagGateway {
            override val isEnabled = available
        })

        assertEquals(PaymentKind.GooglePlay, selector(true).selectPaymentMethod())
        assertEquals(PaymentKind.CreditCard, selector(false).selectPaymentMethod())
    }
}
