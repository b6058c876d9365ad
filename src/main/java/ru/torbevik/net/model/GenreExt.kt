/*
 * Builds a book filter by the genre's niche id, starting at offset zero with the caller's limit.
 */
package ru.torbevik.net.model

import ru.torbevik.gang018.utils.filter.BookFilter

fun Genre.getUri(limit: Int): BookFilter {
    return BookFilter.Builder()
            .withNicheId(id)
            .withOffset(0)
            .withLimit(limit)
            .build()
}
