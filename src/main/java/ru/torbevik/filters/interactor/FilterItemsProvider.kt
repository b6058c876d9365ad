/*
 * Declares a synchronous source that returns a list of filters.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter

interface FilterItemsProvider {
    fun getFilters(): List<Filter>
}
