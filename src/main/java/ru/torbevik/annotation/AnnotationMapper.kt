package ru.torbevik.annotation

import ru.torbevik.feature.book.text.reader.api.Annotation
import ru.torbevik.feature.book.text.reader.api.ContentBounds

fun ru.torbevik.net.model.Annotation.toDomain(): Annotation = Annotation(
    id = id,
    part = citation.part,
    bounds = ContentBounds(
        start = ContentBounds.Bound(
            xPath = citation.startXpath,
            offset = citation.startOffset
        ),
        end = ContentBounds.Bound(
            xPath = citation.endXpath,
            offset = citation.endOffset
        )
    ),
    comment = comment.takeUnless { it.isNullOrBlank() }
)
