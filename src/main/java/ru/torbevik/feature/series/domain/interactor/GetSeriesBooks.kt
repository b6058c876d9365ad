/*
 * Fetches one filtered page of a series' books from MyBookApi, awaits it, and tags each book with
 * this series and that book's order within it.
 */
package ru.torbevik.feature.series.domain.interactor

import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.envelope.mapItems

class GetSeriesBooks(private val api: MyBookApi) {

    suspend operator fun invoke(
            series: Series,
            limit: Int = 10,
            offset: Int,
            parameters: FilterParameters
    ) = api.getSeriesBooks(
            series.id,
            limit,
            offset,
            parameters.bookType,
            parameters.synchronizedBooks,
            parameters.language,
            parameters.subscription
    )
            .await()
            .mapItems { bookSeries ->
                bookSeries.book.apply {
                    // This replaces the book's whole series list, and copy leaves the passed
                    // series untouched: a bookSeries with order 3 gives series.copy(order = 3).
                    this.series = listOf(series.copy(order = bookSeries.order))
                }
            }
}
