/*
 * Gathers every supported filter into one list from three sources in turn: the language fetcher,
 * which may suspend, then the subscription provider, then the book-type provider.
 */
package ru.torbevik.feature.filters

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.filters.interactor.FilterItemsProvider
import ru.torbevik.filters.interactor.FilterListProvider
import ru.torbevik.filters.interactor.GetSupportedFiltersUseCase
import ru.torbevik.filters.interactor.SupportedFiltersFetcher

internal class GetSupportedFiltersUseCaseImpl(
    private val getSupportedSubscriptionFilters: FilterItemsProvider,
    private val getSupportedLanguageFilters: SupportedFiltersFetcher,
    private val getSupportedBookTypeFilters: FilterListProvider,
) : GetSupportedFiltersUseCase {

    override suspend fun getSupportedFilters(): List<Filter> {
        // The concatenation fixes the order as language, then subscription, then book type.
        // Duplicates across sources are kept.
        return getSupportedLanguageFilters.getSupportedFilters() + getSupportedSubscriptionFilters.getFilters() + getSupportedBookTypeFilters.getFilters()
    }
}
