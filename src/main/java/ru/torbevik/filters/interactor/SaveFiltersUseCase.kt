/*
 * Persists a list of filters for a single category by passing the list and the category unchanged
 * to the injected storage's saveFilters.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.storage.FilterStorage

class SaveFiltersUseCase(
    private val filterSettingsLocalStorage: FilterStorage,
) {

    suspend fun saveFilters(
        filters: List<Filter>,
        category: FilterCategory,
    ) {
        filterSettingsLocalStorage.saveFilters(filters, category)
    }
}
