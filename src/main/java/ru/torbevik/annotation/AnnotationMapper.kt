/*
 * Maps a network annotation to the reader's domain annotation, building start and end bounds from
 * the citation's paths and offsets.
 */
package ru.torbevik.annotation

import ru.torbevik.feature.book.text.reader.api.Annotation
import ru.torbevik.feature.book.text.reader.api.ContentBounds

fun ru.torbevik.net.model.Annotation.toDomain(): Annotation = Annotation(
    id = id,
    contentId = citation.part,
    contentBounds = ContentBounds(
        start = ContentBounds.Bound(
            path = citation.startXpath,
            offset = citation.startOffset
        ),
        end = ContentBounds.Bound(
            path = citation.endXpath,
            offset = citation.endOffset
        )
    ),
    note = comment.takeUnless { it.isNullOrBlank() }
)
