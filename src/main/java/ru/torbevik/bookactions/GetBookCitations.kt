/*
 * Suspends until the repository's Rx result for a book's citations arrives, returning the list or
 * rethrowing its error.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.rx2.await
import ru.torbevik.net.model.Citation
import ru.torbevik.partner.usecase.CitationsRepository

class GetBookCitations(
    private val citationInteractor: CitationsRepository
) {
    suspend fun getCitations(bookId: Long): List<Citation> {
        return citationInteractor.getCitations(bookId).await()
    }
}
