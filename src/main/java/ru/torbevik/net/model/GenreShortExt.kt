/*
 * Builds a book filter by genre id, starting at offset zero; the no-argument overload asks for 20
 * items.
 */
package ru.torbevik.net.model

import ru.torbevik.gang018.utils.filter.BookFilter

fun GenreShort.getUri(): BookFilter {
    return getUri(20)
}

fun GenreShort.getUri(limit: Int): BookFilter {
    return BookFilter.Builder()
            .withGenreId(id)
            .withOffset(0)
            .withLimit(limit)
            .build()
}
