/*
 * Keeps its own copy of the filter groups and binds each one with the last index, so a holder can
 * tell whether it is the first, middle, last or only row. setFilterGroups replaces the whole list
 * and redraws every row.
 */
package ru.torbevik.feature.filters.presentation.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.feature.filters.domain.model.FilterGroup

class FilterGroupAdapter(private val onClickListener: FilterGroupViewHolder.FilterGroupClickListener) :
    RecyclerView.Adapter<FilterGroupViewHolder>() {

    private val filterGroups = mutableListOf<FilterGroup>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterGroupViewHolder {
        return FilterGroupViewHolder.create(parent, onClickListener)
    }

    override fun onBindViewHolder(holder: FilterGroupViewHolder, position: Int) {
        // The last index is size - 1. For example, three groups give 2, and one group gives 0.
        holder.bind(filterGroups[position], filterGroups.size - 1)
    }

    override fun getItemCount() = filterGroups.size

    fun setFilterGroups(filters: List<FilterGroup>) {
        filterGroups.run {
            clear()
            addAll(filters)
        }
        notifyDataSetChanged()
    }
}
