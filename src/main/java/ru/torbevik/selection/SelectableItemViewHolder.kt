/*
 * Binds one selectable item to its row view and handles taps on it. bind copies the item's checked
 * state, name and description into the view. It installs a click handler that flips the state in
 * both view and item and then calls the listener. Last, it picks rounded-corner drawables by row
 * position.
 */
package ru.torbevik.selection

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.cache.CompilationType
import ru.torbevik.ui.component.ComponentDrawableIds
import ru.torbevik.ui.component.SelectableItemView

/**
 * Данный класс управляет [SelectableItemView] и прилежащими обработчиками событий при клике на view.
 * Подходит для отображения списков элементов, которые можно выбирать.
 */
open class SelectableItemViewHolder<T : SelectableItem>(
    private val view: SelectableItemView,
    private val onSelectableItemClickListener: SelectableItemClickListener<T>
) : RecyclerView.ViewHolder(view) {

    open fun bind(item: T, lastIndex: Int) {
        with(view) {
            this.setChecked(item.isChecked)
            this.setName(item.name)
            this.setDescription(item.description)
            this.setOnClickListener {
                // In SINGLE mode a tap on a row that is already checked is ignored, so the row
                // cannot be unchecked by tapping it again.
                if (item.selectionMode == CompilationType.SINGLE && this.isChecked()) {
                    return@setOnClickListener
                }

                // The view is toggled first and the item copies the view's state, so both agree
                // before the listener reacts.
                this.setChecked(!this.isChecked())
                item.isChecked = this.isChecked()
                onSelectableItemClickListener.onItemClick(item)
            }
        }

        applyCornerBackground(lastIndex)
    }

    private fun applyCornerBackground(lastIndex: Int) {
        // In a one-row list, position 0 gets the first-row pair, because the first branch wins
        // even when lastIndex is also 0.
        val backgrounds = when (adapterPosition) {
            0 -> Pair(
                    ComponentDrawableIds.corner_ripple_effect_first_list_item,
                    ComponentDrawableIds.bg_corner_first_list_item_white
                    )
            lastIndex -> Pair(
                    ComponentDrawableIds.corner_ripple_effect_last_list_item,
                    ComponentDrawableIds.bg_corner_last_list_item_white)
            else -> Pair(
                    ComponentDrawableIds.corner_ripple_effect_middle_list_item,
                    ComponentDrawableIds.bg_corner_middle_list_item_white)
        }

        with(backgrounds) {
            view.foreground = AppCompatResources.getDrawable(view.context, this.first)
            view.setBackgroundResource(this.second)
        }
    }
}
