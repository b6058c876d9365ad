/*
 * Removes a stored verification record through the DAO, keyed by its payment id.
 */
package ru.torbevik.payment.interactor

import ru.torbevik.data.database.dao.PaymentVerificationDao

class DeletePaymentVerificationData(
    private val dao: PaymentVerificationDao,
) {

    suspend fun deleteByPaymentId(paymentId: String) {
        dao.delete(paymentId)
    }
}
