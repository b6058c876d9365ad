/*
 * Callback that the view holder runs after toggling an item's checked state.
 */
package ru.torbevik.selection

interface SelectableItemClickListener<T> {

    fun onItemClick(item: T)
}
