/*
 * Turns a Google Play purchase into verification data for an offer, saves it locally, enqueues
 * background work to send it to the backend, then suspends in the waiter keyed by the offer ID.
 */
package ru.torbevik.ui.payment.usecase

import com.android.billingclient.api.Purchase
import ru.torbevik.payment.interactor.PaymentVerificationWaiter
import ru.torbevik.payment.interactor.SavePaymentVerificationData
import ru.torbevik.payment.interactor.ScheduleSendPaymentVerificationWork

/**
 * Does all required actions for payment verification at backend.
 */
class VerifyPayment(
    private val savePaymentVerificationDataToLocalStorage: SavePaymentVerificationData,
    private val convertPurchaseToPaymentVerificationData: GooglePurchaseMapper,
    private val waitPaymentVerificationDataSentToBackend: PaymentVerificationWaiter,
    private val enqueueSendingVerificationDataToBackend: ScheduleSendPaymentVerificationWork
) {
    /**
     * serviceProductId defaults to null and is handed unchanged to the mapper along with the
     * purchase and offerId.
     */
    suspend operator fun invoke(
        purchase: Purchase,
        offerId: String,
        serviceProductId: Long? = null
    ) {
        val paymentVerificationData =
            convertPurchaseToPaymentVerificationData.mapPurchase(purchase, offerId, serviceProductId)
        // Data is saved before the send work is enqueued, so the queued work can find it.
        savePaymentVerificationDataToLocalStorage.save(paymentVerificationData)
        enqueueSendingVerificationDataToBackend.enqueue()
        waitPaymentVerificationDataSentToBackend.waitForVerification(offerId)
    }
}
