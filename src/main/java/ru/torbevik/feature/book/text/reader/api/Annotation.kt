/*
 * Holds a saved annotation: id, content range and optional note.
 */
package ru.torbevik.feature.book.text.reader.api

data class Annotation(
    val id: Long,
    val contentId: String,
    val contentBounds: ContentBounds,
    val note: String?
)
