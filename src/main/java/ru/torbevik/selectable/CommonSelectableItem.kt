package ru.torbevik.selectable

import ru.torbevik.cache.CompilationType
import ru.torbevik.selection.SelectableItem

/**
 * isSelected is mutable, so toggling it changes equality and hashCode of this data class.
 */
data class CommonSelectableItem(
    override val name: String,
    override val description: String?,
    override val selectableType: CompilationType,
    override var isSelected: Boolean
) : SelectableItem
