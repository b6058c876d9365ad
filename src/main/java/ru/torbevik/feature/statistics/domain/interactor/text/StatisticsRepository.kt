/*
 * Keeps text read-statistics entries in a local database through ReadStatisticsDao and sends them
 * to the server through MyBookApi. It implements the StatisticsGateway steps of checking for
 * pending entries, loading a batch, uploading it and deleting it, while save adds new entries.
 * Mapper extensions convert domain models to database entities or request bodies at each boundary.
 */
package ru.torbevik.feature.statistics.domain.interactor.text

import ru.torbevik.data.database.dao.ReadStatisticsDao
import ru.torbevik.feature.statistics.domain.interactor.StatisticsGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.SendReadStatisticsRequestBody
import ru.torbevik.statistics.mapper.toDbEntity
import ru.torbevik.statistics.mapper.toDomainModel
import ru.torbevik.statistics.mapper.toRequestBody
import ru.torbevik.statistics.model.ReadStatistics
import ru.torbevik.util.network.checkResponse

/**
 * @see StatisticsGateway
 */
class StatisticsRepository(private val dao: ReadStatisticsDao, private val api: MyBookApi) :
    StatisticsGateway<ReadStatistics> {

    override suspend fun hasPending(): Boolean {
        return dao.hasPending()
    }

    override suspend fun load(count: Int): List<ReadStatistics> {
        return dao.loadStatistics(100).map { it.toDomainModel() }
    }

    override suspend fun upload(list: List<ReadStatistics>) {
        val dtoObjects = list.map { it.toRequestBody() }
        // The request is awaited before checkResponse runs, so upload returns only after the
        // server has replied.
        api.sendReadStatistics(SendReadStatisticsRequestBody(dtoObjects)).await()
            .checkResponse()
    }

    override suspend fun delete(list: List<ReadStatistics>) {
        dao.delete(list.map { it.toDbEntity() })
    }

    /**
     * Called by StatisticsReporter for each new entry and not part of StatisticsGateway.
     */
    suspend fun save(statistics: ReadStatistics) {
        dao.insert(statistics.toDbEntity())
    }
}
