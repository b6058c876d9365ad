/*
 * Declares suspending operations to save filters for a category, load all saved filters, and
 * replace them.
 */
package ru.torbevik.filters.storage

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory

interface FilterStorage {

    suspend fun saveFilters(filterList: List<Filter>, category: FilterCategory)

    suspend fun loadFilters(): List<Filter>

    suspend fun replaceFilters(filters: List<Filter>)
}
