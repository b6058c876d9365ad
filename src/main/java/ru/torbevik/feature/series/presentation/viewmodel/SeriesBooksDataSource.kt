/*
 * Supplies one series' books to a paged list. BasePagedViewModel requests each page by offset and
 * filter parameters, fetchItems forwards both with the fixed series to GetSeriesBooks, and
 * errorResId names the message shown when a load fails.
 */
package ru.torbevik.feature.series.presentation.viewmodel

import ru.torbevik.R
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.feature.series.domain.interactor.GetSeriesBooks
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series
import ru.torbevik.presentation.viewmodel.BasePagedViewModel
class SeriesBooksDataSource(
    private val series: Series,
    private val getSeriesBooks: GetSeriesBooks
) : BasePagedViewModel<BookInfo>() {

    override val errorResId: Int
        get() = R.string.book_series_books_load_error

    override suspend fun fetchItems(
        offset: Int,
        parameters: FilterParameters
    ): Envelope<BookInfo> {
        return getSeriesBooks.invoke(series, offset = offset, parameters = parameters)
    }
}
