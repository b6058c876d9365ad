/*
 * Fetches a book's citations from the API with a page size of 20 and saves each non-empty result
 * for that book. If the API fails or returns an empty list, it returns the cached citations
 * instead.
 */
package ru.torbevik.data.interactor

import io.reactivex.Maybe
import io.reactivex.Single
import ru.torbevik.repository.CitationGateway
import ru.torbevik.partner.usecase.CitationsRepository
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Citation

class BookCitationsInteractor(
    private val api: MyBookApi,
    private val citationRepository: CitationGateway
) : CitationsRepository {

    override fun getCitations(bookId: Long): Single<List<Citation>> {
        // An empty API list completes the Maybe as empty, so doOnSuccess is skipped and the saved
        // citations are not overwritten before switchIfEmpty reads the cache.
        return loadBookCitations(bookId)
            .doOnSuccess { citationRepository.saveCitations(it, bookId) }
            .onErrorResumeNext(loadFromCache(bookId).toMaybe())
            .switchIfEmpty(loadFromCache(bookId))
    }

    private fun loadBookCitations(bookId: Long): Maybe<List<Citation>> {
        return api.getBookCitations(bookId, 20)
            .map(EnvelopeObjectsMapper)
            .flatMapMaybe(NonEmptyCitationsMapper)
    }

    private fun loadFromCache(bookId: Long): Single<List<Citation>> {
        return citationRepository.getCitations(bookId)
    }
}
