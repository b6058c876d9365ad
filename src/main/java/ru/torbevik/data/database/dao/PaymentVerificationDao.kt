/*
 * Keeps payment verification data keyed by payment id: insert adds an entry, getAll lists every
 * entry, findByPaymentId reads one, and delete removes one by id.
 */
package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.payment.PaymentVerificationDataEntity

/**
 * Entries are addressed by their String payment id rather than a numeric id.
 */
interface PaymentVerificationDao {
    suspend fun getAll(): List<PaymentVerificationDataEntity>

    suspend fun insert(data: PaymentVerificationDataEntity)

    suspend fun delete(paymentId: String)

    /**
     * Returns null when no entry has this payment id.
     */
    suspend fun findByPaymentId(paymentId: String): PaymentVerificationDataEntity?
}
