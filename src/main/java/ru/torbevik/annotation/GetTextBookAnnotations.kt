package ru.torbevik.annotation

import ru.torbevik.annotation.domain.interactor.GetAnnotationList
import ru.torbevik.feature.book.text.reader.api.Annotation

class GetTextBookAnnotations(
    private val getAnnotationList: GetAnnotationList
) {

    /**
     * An unknown bookId gives whatever the gateway returns, mapped one-to-one; an empty list stays
     * empty.
     */
    suspend operator fun invoke(bookId: Long): List<Annotation> {
        val list = getAnnotationList(bookId)
        return list.map {
            it.toDomain()
        }

    }
}
