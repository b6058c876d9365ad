/*
 * Lists filters for selection and picks the click listener from the category's selection type.
 * SINGLE uses single choice; VARIOUS uses the all-button listener, given a predicate that matches
 * blank-valued filters. Every view holder this adapter creates shares that one listener.
 */
package ru.torbevik.album.switchmap

import android.view.ViewGroup
import ru.torbevik.selection.AllButtonSelectionListener
import ru.torbevik.selection.SelectableItemAdapter
import ru.torbevik.selection.SelectableItemClickListener
import ru.torbevik.selection.SingleSelectionListener
import ru.torbevik.cache.CompilationType
import ru.torbevik.feature.filters.domain.model.Filter

internal class FilterListAdapter(filterType: CompilationType) : SelectableItemAdapter<Filter, FilterViewHolder>() {

    /**
     * Runs during construction, so the adapter passes itself to the listener before its own
     * initialization has finished.
     */
    val selector: SelectableItemClickListener<Filter> = when (filterType) {
        CompilationType.SINGLE -> SingleSelectionListener(this)
        CompilationType.VARIOUS -> AllButtonSelectionListener(this, getPredicate())
    }

    // Matches filters whose value is blank.
    fun getPredicate(): (Filter) -> Boolean = { it.value.isBlank() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder.create(parent, selector)
    }
}
