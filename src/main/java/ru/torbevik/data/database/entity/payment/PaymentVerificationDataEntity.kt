/*
 * Immutable record of purchase fields kept for payment verification; only rentProductId is
 * nullable, and every other field is required.
 */
package ru.torbevik.data.database.entity.payment

data class PaymentVerificationDataEntity(
    val paymentId: String,
    val orderId: String,
    val productId: String,
    val packageName: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val purchaseSignature: String,
    val rentProductId: Long?
)
