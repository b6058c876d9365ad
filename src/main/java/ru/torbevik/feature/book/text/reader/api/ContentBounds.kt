/*
 * Marks a content range as start and end, each a path plus offset.
 */
package ru.torbevik.feature.book.text.reader.api

data class ContentBounds(
    val start: Bound,
    val end: Bound
) {
    data class Bound(val path: String, val offset: Int)
}
