package ru.torbevik.feature.statistics.domain.interactor.text

import ru.torbevik.data.database.dao.QuoteDao
import ru.torbevik.feature.statistics.domain.interactor.StatisticsGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.SendReadStatisticsRequestBody
import ru.torbevik.statistics.mapper.ReadStatisticsMapper
import ru.torbevik.statistics.model.ReadStatistics
import ru.torbevik.util.network.checkResponse

/**
 * @see StatisticsGateway
 */
class StatisticsRepository(private val dao: QuoteDao, private val api: MyBookApi) :
    StatisticsGateway {

    override suspend fun hasPending(): Boolean {
        return dao.hasPending()
    }

    override suspend fun load(count: Int): List<ReadStatistics> {
        return dao.loadQuotes(100).map { ReadStatisticsMapper.toDomainModel(it) }
    }

    /**
     * All entries go in one request body; a failed response reaches the caller as an exception
     * from checkResponse.
     */
    override suspend fun upload(list: List<ReadStatistics>) {
        val dtoObjects = list.map { ReadStatisticsMapper.toRequestBody(it) }
        api.sendReadStatistics(SendReadStatisticsRequestBody(dtoObjects)).await()
            .checkResponse()
    }

    override suspend fun save(list: List<ReadStatistics>) {
        dao.insertAll(list.map { ReadStatisticsMapper.toDbEntity(it) })
    }

    /**
     * Single-entry overload used by StatisticsReporter, outside the gateway contract.
     */
    suspend fun save(statistics: ReadStatistics) {
        dao.insert(ReadStatisticsMapper.toDbEntity(statistics))
    }
}
