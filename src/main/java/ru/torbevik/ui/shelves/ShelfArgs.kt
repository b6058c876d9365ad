/*
 * Holds the argument key under which a Shelf is stored in the sheet's Bundle.
 */
package ru.torbevik.ui.shelves

val shelfKey = "SHELF"
