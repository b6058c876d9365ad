/*
 * Abstracts stored statistics: load a batch, upload it, then delete the sent records.
 */
package ru.torbevik.feature.statistics.domain.interactor

interface StatisticsGateway<E> {

    suspend fun upload(list: List<E>)

    /**
     * Removes records that were uploaded.
     */
    suspend fun delete(list: List<E>)

    suspend fun hasPending(): Boolean

    suspend fun load(limit: Int): List<E>
}
