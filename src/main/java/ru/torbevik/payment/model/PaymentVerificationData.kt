/*
 * Holds one purchase awaiting backend verification, in one of two shapes. Subscription and Rent
 * share the same purchase fields, and Rent adds a non-null rentProductId.
 */
package ru.torbevik.payment.model

/**
 * Sealed, so a when over it sees every subclass. In the database, though, the two subtypes are
 * told apart only by whether rentProductId is null.
 */
sealed class PaymentVerificationData {

    abstract val paymentId: String
    abstract val orderId: String
    abstract val productId: String
    abstract val packageName: String
    abstract val purchaseTime: Long
    abstract val purchaseState: Int
    abstract val purchaseToken: String
    abstract val purchaseSignature: String

    data class Subscription(
        override val paymentId: String,
        override val orderId: String,
        override val productId: String,
        override val packageName: String,
        override val purchaseTime: Long,
        override val purchaseState: Int,
        override val purchaseToken: String,
        override val purchaseSignature: String,
    ) : PaymentVerificationData()

    data class Rent(
        override val paymentId: String,
        override val orderId: String,
        override val productId: String,
        override val packageName: String,
        override val purchaseTime: Long,
        override val purchaseState: Int,
        override val purchaseToken: String,
        override val purchaseSignature: String,
        val rentProductId: Long,
    ) : PaymentVerificationData()
}
