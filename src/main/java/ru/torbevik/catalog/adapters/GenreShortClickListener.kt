/*
 * Callback for a tap on one GenreShort row in GenreShortAdapter.
 */
package ru.torbevik.catalog.adapters

import ru.torbevik.net.model.GenreShort

interface GenreShortClickListener {
    fun onGenreShortClick(genre: GenreShort)
}
