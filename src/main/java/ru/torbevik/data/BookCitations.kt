package ru.torbevik.data

import io.reactivex.Flowable
import retrofit2.Response
import ru.torbevik.MyBookApplication
import ru.torbevik.net.model.Citation
import ru.torbevik.net.model.Envelope

/**
 * A page of ten citations of the book, starting at offset (the number already loaded).
 */
fun loadBookCitations(bookId: Long, offset: Int): Flowable<Envelope<Citation>> =
    MyBookApplication.getInstance()
        .networkService
        .getCitations(bookId, 10, offset)

/**
 * Deletes one of the user's citations on the server.
 */
fun deleteBookCitation(citationId: Long): Flowable<Response<Void>> =
    MyBookApplication.getInstance()
        .networkService
        .deleteBookCitation(citationId)
