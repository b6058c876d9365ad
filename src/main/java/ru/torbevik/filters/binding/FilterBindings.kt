/*
 * Static helpers, exposed to Java via @JvmStatic, hand a list to the adapter already set on a
 * RecyclerView: filter groups go to a FilterGroupAdapter, filters to a FilterListAdapter.
 */
package ru.torbevik.filters.binding

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.feature.filters.presentation.main.FilterGroupAdapter
import ru.torbevik.album.switchmap.FilterListAdapter

/**
 * Passes filter lists to the adapters of their RecyclerViews.
 */
object FilterBindings {

    @JvmStatic
    fun setFilterGroups(view: RecyclerView, filters: List<FilterGroup>) {
        // The adapter must already be a FilterGroupAdapter when this runs, or the cast throws.
        val adapter = view.adapter as FilterGroupAdapter
        adapter.setFilterGroups(filters)
    }

    @JvmStatic
    fun setFilters(view: RecyclerView, filters: List<Filter>) {
        val adapter = view.adapter as FilterListAdapter
        adapter.setItems(filters)
    }
}
