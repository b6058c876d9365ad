/*
 * Reads every stored verification entity from the DAO and rebuilds the sealed
 * PaymentVerificationData model from each one. The entity's nullable rentProductId is the only
 * thing that tells the two subtypes apart. SavePaymentVerificationData writes that field only for
 * Rent, so this mapping undoes that save.
 */
package ru.torbevik.payment.interactor

import ru.torbevik.data.database.dao.PaymentVerificationDao
import ru.torbevik.data.database.entity.payment.PaymentVerificationDataEntity
import ru.torbevik.payment.model.PaymentVerificationData

class GetAllStoredPaymentVerificationDataItems(
    private val dao: PaymentVerificationDao,
) {

    suspend operator fun invoke(): List<PaymentVerificationData> {
        val entities: List<PaymentVerificationDataEntity> = dao.getAll()
        return entities.map {
            val rentProductId: Long? = it.rentProductId
            // A null rentProductId yields Subscription, and any non-null value, even 0, yields
            // Rent. The local val gives a smart-cast Long for the Rent branch below.
            if (rentProductId == null) {
                PaymentVerificationData.Subscription(
                    paymentId = it.paymentId,
                    orderId = it.orderId,
                    productId = it.productId,
                    packageName = it.packageName,
                    purchaseTime = it.purchaseTime,
                    purchaseState = it.purchaseState,
                    purchaseToken = it.purchaseToken,
                    purchaseSignature = it.purchaseSignature
                )
            } else {
                PaymentVerificationData.Rent(
                    paymentId = it.paymentId,
                    orderId = it.orderId,
                    productId = it.productId,
                    packageName = it.packageName,
                    purchaseTime = it.purchaseTime,
                    purchaseState = it.purchaseState,
                    purchaseToken = it.purchaseToken,
                    purchaseSignature = it.purchaseSignature,
                    rentProductId = rentProductId
                )
            }
        }
    }
}
