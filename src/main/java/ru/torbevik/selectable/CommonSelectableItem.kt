package ru.torbevik.selectable

import ru.torbevik.cache.CompilationType
import ru.torbevik.selection.SelectableItem

/**
 * isChecked is mutable, so toggling it changes equality and hashCode of this data class.
 */
data class CommonSelectableItem(
    override val name: String,
    override val description: String?,
    override val selectionMode: CompilationType,
    override var isChecked: Boolean
) : SelectableItem
