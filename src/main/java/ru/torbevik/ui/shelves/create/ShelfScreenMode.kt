/*
 * Selects whether the shelf-create screen makes a new shelf or edits the given one.
 */
package ru.torbevik.ui.shelves.create

enum class ShelfScreenMode {
    CREATE,
    EDIT
}
