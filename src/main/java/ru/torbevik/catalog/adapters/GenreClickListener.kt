package ru.torbevik.catalog.adapters

import ru.torbevik.net.model.Genre

/**
 * Callback for a tap on a full genre row.
 */
interface GenreClickListener {
    fun onGenreClick(genre: Genre)
}
