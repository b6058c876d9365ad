/*
 * Carries a tapped annotation's id, screen bounds and nearest paragraph path.
 */
package ru.torbevik.feature.book.text.reader.api

data class AnnotationClickEvent(
    val annotationId: Long,
    val visibleBounds: VisibleBounds,
    val closestParagraphXPath: String
)
