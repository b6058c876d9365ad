/*
 * Reloads a book's text annotations each time the annotations table changes, and once when
 * collection starts, since the change flow emits its first value at once.
 */
package ru.torbevik.annotation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.torbevik.feature.book.text.reader.api.Annotation

class WatchTextBookAnnotations(
    private val watchAnnotationsChanged: WatchAnnotationsChanged,
    private val getTextBookAnnotations: GetTextBookAnnotations
) {

    operator fun invoke(bookId: Long): Flow<List<Annotation>> = watchAnnotationsChanged()
        .map { getTextBookAnnotations(bookId) }
}
