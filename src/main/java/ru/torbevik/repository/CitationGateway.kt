/*
 * Declares an Rx contract for loading and saving citations keyed by book id, where saving signals
 * completion only.
 */
package ru.torbevik.repository

import io.reactivex.Completable
import io.reactivex.Single

import ru.torbevik.net.model.Citation

interface CitationGateway {
    fun getCitations(bookId: Long): Single<List<Citation>>

    fun saveCitations(citations: List<Citation>, bookId: Long): Completable
}
