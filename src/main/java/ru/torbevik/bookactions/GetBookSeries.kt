/*
 * Builds the series shown for a book card. For each series stored locally for the book, it fetches
 * that series' books from the API, saves them locally, sorts them by series order and wraps them
 * in a UI Series. Requests run one after another, and any failing request aborts the whole call.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.rx2.await
import ru.torbevik.gang018.utils.BookInfoSorter
import ru.torbevik.net.MyBookApi
import ru.torbevik.di.domain.BookInfoStore
import ru.torbevik.di.domain.SeriesStore
import ru.torbevik.ui.bookcard.model.Series

class GetBookSeries(
    private val api: MyBookApi,
    private val seriesLocalGateway: SeriesStore,
    private val bookInfoLocalGateway: BookInfoStore
) {

    suspend fun getSeries(bookInfoId: Long, type: String): List<Series> {
        return seriesLocalGateway.getSeries(bookInfoId).map { series ->
            val envelope = api.getSeriesBooks(series.id, type).await()
            val bookInfos = envelope.objects.map {
                // each book keeps its own position inside the series
                if (series.order > 0) {
                    it.book.series = listOf(series.copy(order = it.order))
                }
                it.book
            }.filterNotNull().toMutableList()
            bookInfoLocalGateway.saveBookInfos(bookInfos)
            BookInfoSorter.sortBySeriesOrder(bookInfos)
            Series().apply {
                id = series.id
                title = series.name
                activeBookCount = series.bookCount
                bookInfo = bookInfos
                isPodcast = series.isPodcast
            }
        }
    }
}
