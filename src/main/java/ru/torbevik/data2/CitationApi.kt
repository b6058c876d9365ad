/*
 * Fetches a book's citations, with a fixed 10 and the caller's offset, and deletes one citation by
 * id. Both calls return Flowables from the application's network service.
 */
package ru.torbevik.data2

import io.reactivex.Flowable
import retrofit2.Response
import ru.torbevik.MyBookApplication
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.Envelope

internal object CitationApi {

    fun getCitations(bookId: Long, offset: Int): Flowable<Envelope<Citation>> {
        return MyBookApplication.getInstance().networkService.getCitations(bookId, 10, offset)
    }

    fun deleteCitation(citationId: Long): Flowable<Response<Void?>> {
        return MyBookApplication.getInstance().networkService.deleteBookCitation(citationId)
    }
}
