/*
 * Contract that loads a book's citations as an Rx Single.
 */
package ru.torbevik.partner.usecase

import io.reactivex.Single

import ru.torbevik.net.model.Citation

interface CitationsRepository {
    fun getCitations(bookId: Long): Single<List<Citation>>
}
