package ru.torbevik.ui.shelves.popup.manage

import ru.torbevik.net.model.shelves.Shelf

/**
 * Receives the shelf the user tapped in the shelf list; which method fires depends on the
 * adapter's mode.
 */
interface ShelfActionListener {

    /**
     * Триггер на добавление книги на полку
     *
     * @param shelf Полка, на которую добавляется книга
     */
    fun onAddToShelf(shelf: Shelf)

    /**
     * Триггер на удаление книги из полки
     *
     * @param shelf Полка, из которой удаляется книга
     */
    fun onRemoveFromShelf(shelf: Shelf)
}
