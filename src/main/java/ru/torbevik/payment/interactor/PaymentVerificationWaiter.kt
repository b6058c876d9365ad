package ru.torbevik.payment.interactor

import kotlinx.coroutines.delay
import ru.torbevik.data.database.dao.PaymentVerificationDao

class PaymentVerificationWaiter(
    private val dao: PaymentVerificationDao
) {

    // Polls once a second until the record is gone
    suspend fun waitForVerification(paymentId: String) {
        while (true) {
            // Returns as soon as the lookup yields null; there is no timeout, so this suspends
            // until the record disappears or the coroutine is cancelled.
            dao.findByPaymentId(paymentId) ?: return
            delay(1_000)
        }
    }
}
