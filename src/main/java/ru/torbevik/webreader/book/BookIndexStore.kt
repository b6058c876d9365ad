/*
 * Persists and loads a book's page map keyed by book id, preferences hash and orientation.
 */
package ru.torbevik.webreader.book

import io.reactivex.Completable
import io.reactivex.Maybe

interface BookIndexStore {
    fun storeIndex(map: EPubPageMap, bookId: Long, preferencesHash: String, portrait: Boolean): Completable
    fun loadIndex(bookId: Long, preferencesHash: String, portrait: Boolean): Maybe<EPubPageMap>
}
