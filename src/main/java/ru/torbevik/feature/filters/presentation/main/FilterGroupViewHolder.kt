/*
 * Binds one filter group row, forwards its clicks to the listener and picks a ripple foreground
 * and a rounded background from the row's position. A row is the only, first, last or middle item,
 * and each case gets its own matching pair of drawables.
 */
package ru.torbevik.feature.filters.presentation.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.feature.filters.R
import ru.torbevik.feature.filters.databinding.ItemFilterTypeBinding
import ru.torbevik.feature.filters.domain.model.FilterGroup

class FilterGroupViewHolder(
    private val binding: ItemFilterTypeBinding,
    private val onClickListener: FilterGroupClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(filterGroup: FilterGroup, maxIndex: Int) {
        binding.filterGroup = filterGroup
        // The click listener captures the group bound now; rebinding a recycled holder replaces
        // it.
        binding.root.setOnClickListener { onClickListener.onFilterGroupClick(filterGroup) }

        applyBackground(maxIndex)
        // This applies the bound values immediately instead of on the next frame, so a recycled
        // row never shows its previous group.
        binding.executePendingBindings()
    }

    /**
     * Checks run in order, so a single row (maxIndex 0) gets the only-item drawables even though
     * its position is also 0. For example, with three rows and maxIndex 2, position 0 gets the
     * first drawables, 1 the middle and 2 the last.
     */
    private fun applyBackground(maxIndex: Int) {
        val ripple = when {
            maxIndex == 0 -> R.drawable.corner_ripple_effect
            adapterPosition == 0 -> R.drawable.corner_ripple_effect_first_list_item
            adapterPosition == maxIndex -> R.drawable.corner_ripple_effect_last_list_item
            else -> R.drawable.corner_ripple_effect_middle_list_item
        }

        val shape = when {
            maxIndex == 0 -> R.drawable.bg_corner_only_list_item_white
            adapterPosition == 0 -> R.drawable.bg_corner_first_list_item_white
            adapterPosition == maxIndex -> R.drawable.bg_corner_last_list_item_white
            else -> R.drawable.bg_corner_middle_list_item_white
        }

        binding.container.apply {
            foreground = AppCompatResources.getDrawable(binding.root.context, ripple)
            setBackgroundResource(shape)
        }
    }

    interface FilterGroupClickListener {
        fun onFilterGroupClick(filterGroup: FilterGroup)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onClickListener: FilterGroupClickListener
        ): FilterGroupViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemFilterTypeBinding.inflate(inflater, parent, false)
            return FilterGroupViewHolder(binding, onClickListener)
        }
    }
}
