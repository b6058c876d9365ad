package ru.torbevik.data.database.dao

import ru.torbevik.data.database.entity.payment.PaymentVerificationDataEntity

/**
 * Entries are addressed by a String name rather than a numeric id.
 */
interface PaymentVerificationDao {
    suspend fun getAll(): List<PaymentVerificationDataEntity>

    suspend fun insert(data: PaymentVerificationDataEntity)

    suspend fun delete(name: String)

    /**
     * Returns null when no entry has this name.
     */
    suspend fun findByName(name: String): PaymentVerificationDataEntity?
}
