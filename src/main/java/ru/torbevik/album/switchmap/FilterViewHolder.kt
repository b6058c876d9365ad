/*
 * Inflates the filter row layout and wraps it in a holder bound to the given click listener.
 * Selection handling comes from the SelectableItemViewHolder base class.
 */
package ru.torbevik.album.switchmap

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.torbevik.selection.SelectableItemClickListener
import ru.torbevik.selection.SelectableItemViewHolder
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.filters.editor.R
import ru.torbevik.ui.component.SelectableItemView

internal class FilterViewHolder(
    view: SelectableItemView,
    onClickListener: SelectableItemClickListener<Filter>
) : SelectableItemViewHolder<Filter>(view, onClickListener) {

    companion object {

        fun create(parent: ViewGroup, onClickListener: SelectableItemClickListener<Filter>): FilterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
            // The cast fails unless the root view of item_filter is a SelectableItemView.
            return FilterViewHolder(view as SelectableItemView, onClickListener)
        }
    }
}
