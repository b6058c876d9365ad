/*
 * Resolves an audiobook by id through three tiers in order: the in-memory cache, then the local
 * database, then the server. A hit in a lower tier is copied into the memory cache. A server
 * answer is also written to the database, so later calls stop earlier. Database errors and
 * file-less database copies count as misses, while network errors reach the caller.
 */
package ru.torbevik.audiobooks.interactor

import android.content.Context
import ru.torbevik.audiobooks.gateway.InMemoryGateway
import ru.torbevik.audiobooks.gateway.LocalGateway
import ru.torbevik.audiobooks.gateway.RemoteGateway
import ru.torbevik.net.model.toAudiobook
import ru.galtezo.audioplayer.data.model.Audiobook
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook
import timber.log.Timber

internal class GetAudioBookImpl(
    context: Context,
    private val inMemoryGateway: InMemoryGateway,
    private val localGateway: LocalGateway,
    private val remoteGateway: RemoteGateway
) : GetAudioBook {

    private fun getCachedBook(bookId: Long) = inMemoryGateway.getBook(bookId)

    /**
     * The elvis chain stops at the first non-null result, and the remote step never yields null,
     * so the result is always non-null.
     */
    override suspend fun getBook(bookId: Long): Audiobook {
        return getCachedBook(bookId)
            ?: getAudioBookFromLocalGateway(bookId)
            ?: getAudioBookFromRemoteGateway(bookId)
    }

    private suspend fun getAudioBookFromLocalGateway(bookId: Long): Audiobook? {
        // Any failure reading the database counts as a miss, so the call falls through to the
        // network instead of failing.
        // A copy stored from a list answer (lists carry no files) has none: that is a miss too.
        val audioBookFromLocalSystem = try {
            localGateway.getBook(bookId)?.takeIf { it.files.isNotEmpty() }
        } catch (ignore: Throwable) {
            null
        }
        if (audioBookFromLocalSystem != null) {
            inMemoryGateway.saveBook(audioBookFromLocalSystem)
        }
        return audioBookFromLocalSystem

    }

    private suspend fun getAudioBookFromRemoteGateway(bookId: Long): Audiobook {
        val bookInfoFromServer = remoteGateway.getBook(bookId)
        // The raw answer is persisted before the id check, so even a mismatched book is stored.
        localGateway.saveBook(bookInfoFromServer)

        val audiobookFromServer = bookInfoFromServer.toAudiobook()
        // A mismatch is only logged. The book is still returned and cached under its own id, so
        // later cache lookups by bookId keep missing.
        if (audiobookFromServer.id != bookId) { // check API
            Timber.e(
                Exception(
                    """Identifier from the server and local are different!
 bookId = [$bookId]
 audioBook = [$audiobookFromServer]
 bookInfoFromServer = [$bookInfoFromServer]
"""
                )
            )
        }
        // The in-memory store drops a server book with no files, so such a book is fetched again
        // next time.
        inMemoryGateway.saveBook(audiobookFromServer)
        return audiobookFromServer
    }

}
