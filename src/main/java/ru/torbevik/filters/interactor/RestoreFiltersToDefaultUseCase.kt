/*
 * Resets each enabled category to its defaults by fetching that category's supported list from its
 * own provider and saving it under the category in storage. Each flag in AvailableFilters is
 * checked on its own, so a disabled category keeps whatever is stored. Saves run in the order book
 * type, language, subscription, and each suspends until the previous one finishes.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.storage.FilterStorage

class RestoreFiltersToDefaultUseCase(
    private val filterSettingsLocalStorage: FilterStorage,
    private val getSupportedSubscriptionFilters: FilterItemsProvider,
    private val getSupportedLanguageFilters: SupportedFiltersFetcher,
    private val getSupportedBookTypeFilters: FilterListProvider,
) {

    suspend fun restoreToDefault(availableFilters: AvailableFilters) {
        // A provider is called only when its flag is set, so a disabled category causes no fetch.
        if (availableFilters.isBookTypeFilterAvailable) {
            filterSettingsLocalStorage.saveFilters(
                filterList = getSupportedBookTypeFilters.getFilters(),
                category = FilterCategory.BOOK_TYPE,
            )
        }
        if (availableFilters.isLanguageFilterAvailable) {
            filterSettingsLocalStorage.saveFilters(
                filterList = getSupportedLanguageFilters.getSupportedFilters(),
                category = FilterCategory.LANGUAGE,
            )
        }
        if (availableFilters.isSubscriptionFilterAvailable) {
            filterSettingsLocalStorage.saveFilters(
                filterList = getSupportedSubscriptionFilters.getFilters(),
                category = FilterCategory.SUBSCRIPTION,
            )
        }
    }
}
