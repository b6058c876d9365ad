/*
 * Loads stored filters and returns those of one category, in storage order, each passed through
 * Filter's copy; no match gives an empty list.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.storage.FilterStorage

class GetFiltersByCategoryUseCase(
    private val filterSettingsLocalStorage: FilterStorage,
) {

    suspend fun getFilters(category: FilterCategory) =
        filterSettingsLocalStorage.loadFilters()
            .filter { it.category == category }
            .map(Filter::copy)
}
