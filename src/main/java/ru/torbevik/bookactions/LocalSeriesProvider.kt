/*
 * Adapts the local series store to the audio player's SeriesProvider interface, returning the
 * store's series for the book id unchanged.
 */
package ru.torbevik.bookactions

import ru.torbevik.net.model.Series
import ru.torbevik.di.domain.SeriesStore
import ru.galtezo.audioplayer.domain.interactor.SeriesProvider

class LocalSeriesProvider(
    private val seriesLocalGateway: SeriesStore
): SeriesProvider {
    override suspend fun getSeries(bookId: Long): List<Series> {
        return seriesLocalGateway.getSeries(bookId)
    }
}
