/*
 * Holds a rectangle's four edges as floats, with no ordering enforced.
 */
package ru.torbevik.feature.book.text.reader.api

data class VisibleBounds(
    val top: Float,
    val bottom: Float,
    val left: Float,
    val right: Float
)
