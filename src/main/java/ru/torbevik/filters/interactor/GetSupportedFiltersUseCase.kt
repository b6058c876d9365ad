/*
 * Suspending source of supported filters, used when storage holds none.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter

interface GetSupportedFiltersUseCase {
    suspend fun getSupportedFilters(): List<Filter>
}
