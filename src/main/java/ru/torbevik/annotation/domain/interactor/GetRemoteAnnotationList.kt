/*
 * Collects all of a book's annotations from the server, fetching pages of 20 until the envelope's
 * meta.next is null.
 */
package ru.torbevik.annotation.domain.interactor

import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.Envelope
import ru.torbevik.partner.api.CitationApi

class GetRemoteAnnotationList(private val remoteAnnotationGateway: CitationApi) {

    suspend operator fun invoke(bookId: Long): List<Annotation> {
        val result = ArrayList<Annotation>()
        var offset = 0
        var pager: Envelope<Annotation>
        do {
            pager = remoteAnnotationGateway.getCitations(bookId, LIMIT, offset)
            result.addAll(pager.objects)
            // The offset grows by LIMIT whatever the page size was, so requests start at 0, 20,
            // 40.
            offset += LIMIT
        } while (pager.meta.next != null)

        return result
    }

    companion object {
        private const val LIMIT = 20
    }
}
