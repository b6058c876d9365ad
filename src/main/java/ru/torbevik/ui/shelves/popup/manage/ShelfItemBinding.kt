/*
 * Fills a shelf row with its name and an action icon picked by the holder's isRemovable flag; the
 * one row whose id equals selectedId is given the opposite icon.
 */
package ru.torbevik.ui.shelves.popup.manage

import ru.torbevik.R
import ru.torbevik.net.model.shelves.Shelf

/**
 * @param selectedId id полки, для которой иконка действия показывается обратной
 */
internal fun ShelfViewHolder.bind(shelf: Shelf, selectedId: Int?) {
    nameView.text = shelf.name
    actionView.setImageResource(
        if (isRemovable) R.drawable.ic_book_add_to_shelf else R.drawable.ic_book_remove_from_shelf
    )
    if (selectedId == shelf.id) {
        actionView.setImageResource(
            if (isRemovable) {
                R.drawable.ic_book_remove_from_shelf
            } else {
                R.drawable.ic_book_add_to_shelf
            }
        )
    }
}
