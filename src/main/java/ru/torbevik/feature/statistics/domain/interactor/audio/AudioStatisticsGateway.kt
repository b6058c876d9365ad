/*
 * Backs audio listening statistics with a local database table and a network API, converting
 * between domain models, database entities and request bodies.
 */
package ru.torbevik.feature.statistics.domain.interactor.audio

import ru.torbevik.statistics.mapper.toDbEntity
import ru.torbevik.statistics.mapper.toDomainModel
import ru.torbevik.statistics.mapper.toRequestBody
import ru.torbevik.statistics.model.ListenStatistics
import ru.torbevik.data.database.dao.ListenStatisticsDao
import ru.torbevik.feature.statistics.domain.interactor.StatisticsGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.util.network.ApiResponses
import ru.galtezo.audioplayer.data.net.body.StatisticsBody

class AudioStatisticsGateway(
    private val dao: ListenStatisticsDao,
    private val api: MyBookApi
) : StatisticsGateway<ListenStatistics> {

    override suspend fun upload(list: List<ListenStatistics>) {
        val body = list.map { it.toRequestBody() }
        // Waits for the API call, then hands the response to ApiResponses.checkResponse before
        // returning.
        val response = api.uploadAudioStatistics(StatisticsBody(body)).await()
        ApiResponses.checkResponse(response)
    }

    /**
     * Removes the uploaded records, so hasPending turns false once all are sent.
     */
    override suspend fun delete(list: List<ListenStatistics>) {
        dao.deleteAll(list.map { it.toDbEntity() })
    }

    override suspend fun hasPending() = dao.hasPending()

    /**
     * Passes 100 to the DAO and maps each returned row to a domain model.
     */
    override suspend fun load(limit: Int): List<ListenStatistics> = dao
        .loadStatistics(100)
        .map { it.toDomainModel() }

    /**
     * Stores one new record; it stays pending until an upload run deletes it.
     */
    suspend fun insert(statistics: ListenStatistics) {
        dao.insert(statistics.toDbEntity())
    }
}
