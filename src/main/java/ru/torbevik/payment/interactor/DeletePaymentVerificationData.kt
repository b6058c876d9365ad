package ru.torbevik.payment.interactor

import ru.torbevik.data.database.dao.UserDao

class DeletePaymentVerificationData(
    private val dao: UserDao,
) {

    /**
     * Removes the stored row for this paymentId once it has been sent.
     */
    suspend fun deleteByPaymentId(paymentId: String) {
        dao.delete(paymentId)
    }
}
