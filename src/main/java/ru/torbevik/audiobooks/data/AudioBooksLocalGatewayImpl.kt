/*
 * Serves as the database-backed book source, running both calls on the IO dispatcher. A read turns
 * the stored record's bookInfo into an Audiobook. A server answer is written through a
 * Context-based helper.
 */
package ru.torbevik.audiobooks.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.audiobooks.gateway.LocalGateway
import ru.torbevik.data3.BookRepository
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.toAudiobook
import ru.torbevik.net.updateBookInfoInDb
import ru.galtezo.audioplayer.data.model.Audiobook

internal class AudioBooksLocalGatewayImpl(
    private val dbBooks: BookRepository,
    private val context: Context
) : LocalGateway {

    override suspend fun getBook(sessionId: Long): Audiobook? =
        withContext(Dispatchers.IO) {
            // Null comes back when no record matches or the record has no bookInfo.
            return@withContext dbBooks.getBookByInfoId(sessionId)?.bookInfo?.toAudiobook()
        }

    override suspend fun saveBook(bookInfoFromServer: BookInfo) = withContext(Dispatchers.IO) {
        context.updateBookInfoInDb(bookInfoFromServer)
    }

}
