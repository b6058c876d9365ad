/*
 * Builds the book-type filters by taking the BooksTypeFilter list for the gate's current state and
 * mapping each entry to a Filter.
 */
package ru.torbevik.feature.filters

import ru.torbevik.filters.mapper.BooksTypeFilterMapper
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.filters.interactor.FilterListProvider
import ru.torbevik.podcast.promotion.PodcastPromotionGate
import ru.torbevik.model.BooksTypeFilter

internal class BookTypeFilterProvider(
    private val isBookSyncedLabelVisibleUseCase: PodcastPromotionGate,
    private val filterBookTypeMapper: BooksTypeFilterMapper,
) : FilterListProvider {

    override fun getFilters(): List<Filter> {
        // isEnabled is read on each call, so the result follows the gate's value at that moment.
        return BooksTypeFilter.getFilters(isBookSyncedLabelVisibleUseCase.isEnabled)
            .map { filterBookTypeMapper.mapBooksType(it) }
    }
}
