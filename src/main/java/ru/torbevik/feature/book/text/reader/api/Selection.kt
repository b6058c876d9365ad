/*
 * Describes a selection by content range, screen bounds, text and paragraph path.
 */
package ru.torbevik.feature.book.text.reader.api

data class Selection(
    val contentBounds: ContentBounds,
    val visibleBounds: VisibleBounds,
    val text: String,
    val closestParagraphXPath: String
)
