package ru.torbevik.feature.filters.data

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.storage.FilterStorage

class FilterSettingsLocalStorageImpl : FilterStorage {

    private val mutex = Mutex()
    private var filters: List<Filter> = emptyList()

    // Replaces only the filters of the given category, keeping copies of the rest
    override suspend fun saveFilters(
        list: List<Filter>,
        category: FilterCategory
    ) {
        // The merge and the swap run under the mutex, so concurrent saves keep each other's
        // changes.
        mutex.withLock {
            val filterList = filters
                .filter { filter -> filter.category != category }
                .map { filter -> filter.copy() }
                .toMutableList()
            filterList.addAll(list.map { filter -> filter.copy() })
            filters = filterList
        }
    }

    override suspend fun loadFilters(): List<Filter> {
        // Callers get copies, so changing a returned filter leaves stored state untouched.
        return mutex.withLock { filters.map { filter -> filter.copy() } }
    }

    override suspend fun replaceFilters(list: List<Filter>) {
        mutex.withLock {
            // Stores the caller's list itself, uncopied, replacing every category.
            filters = list
        }
    }
}
