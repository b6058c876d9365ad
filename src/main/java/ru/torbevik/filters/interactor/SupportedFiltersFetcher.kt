/*
 * Declares a suspending call that returns a list of filters.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter

interface SupportedFiltersFetcher {
    suspend fun getSupportedFilters(): List<Filter>
}
