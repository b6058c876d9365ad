/*
 * Clearing replaces the stored filters wholesale with the given list through the injected storage.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.filters.storage.FilterStorage

class ClearFiltersUseCase(
    private val filterSettingsLocalStorage: FilterStorage,
) {

    suspend fun clearFilters(filters: List<Filter>) {
        filterSettingsLocalStorage.replaceFilters(filters)
    }
}
