/*
 * Flattens either PaymentVerificationData subtype into one entity type and inserts it through the
 * DAO.
 */
package ru.torbevik.payment.interactor

import ru.torbevik.data.database.dao.PaymentVerificationDao
import ru.torbevik.data.database.entity.payment.PaymentVerificationDataEntity
import ru.torbevik.payment.model.PaymentVerificationData

class SavePaymentVerificationData(
    private val dao: PaymentVerificationDao,
) {

    suspend fun save(data: PaymentVerificationData) {
        // The safe cast gives null for Subscription. GetAllStoredPaymentVerificationDataItems
        // relies on that null to restore the subtype when reading back.
        val rentProductId: Long? = (data as? PaymentVerificationData.Rent)?.rentProductId
        val paymentVerificationDataEntity = PaymentVerificationDataEntity(
            paymentId = data.paymentId,
            orderId = data.orderId,
            productId = data.productId,
            packageName = data.packageName,
            purchaseTime = data.purchaseTime,
            purchaseState = data.purchaseState,
            purchaseToken = data.purchaseToken,
            purchaseSignature = data.purchaseSignature,
            rentProductId = rentProductId
        )
        dao.insert(paymentVerificationDataEntity)
    }
}
