/*
 * Keeps audiobooks in a process-local map keyed by book id, with nothing ever removed.
 */
package ru.torbevik.audiobooks.data

import android.util.LongSparseArray
import ru.torbevik.audiobooks.gateway.InMemoryGateway
import ru.galtezo.audioplayer.data.model.Audiobook
import timber.log.Timber

internal class InMemoryAudioBooksGatewayImpl : InMemoryGateway {
    private val books = LongSparseArray<Audiobook>()

    /**
     * Hits only when the given id equals the book.id that saveBook stored it under.
     */
    override fun getBook(sessionId: Long): Audiobook? = this.books.get(sessionId)

    override fun saveBook(book: Audiobook) {
        // Books without files are logged and dropped, so a lookup here never yields one.
        if (book.files.isNotEmpty()) {
            this.books.put(
                book.id,
                book
            )
        } else {
            Timber.d("trying to save a broken book: ${book}")
        }
    }
}
