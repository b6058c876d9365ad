/*
 * Finds the last played audiobook. The info id saved in CacheManager is checked against the local
 * repository and BookActionResolver, and only an openable book is loaded through GetAudioBook.
 * Each failed check returns null, and a failed load is logged and returns null too.
 */
package ru.torbevik.switchmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.data3.BookRepository
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.bookactions.BookActionResolver
import ru.galtezo.audioplayer.data.model.Audiobook
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook
import timber.log.Timber

class GetLastPlayedAudioBook(
    private val dbBooks: BookRepository,
    private val getAudioBook: GetAudioBook,
    private val getBookOpenableState: BookActionResolver,
    private val prefs: CacheManager
) {

    suspend operator fun invoke(): Audiobook? = withContext(Dispatchers.IO) {

        val infoId = prefs.lastOpenedAudiobookInfoId ?: return@withContext null

        // A saved id of zero or below counts as no saved book.
        if (infoId <= 0L) return@withContext null

        val book = dbBooks.getBookByInfoId(infoId) ?: return@withContext null

        // Only these three actions lead to a load; any other action returns null and keeps the
        // saved id.
        when (getBookOpenableState.resolveAction(book)) {
            BookActionResolver.Action.OPEN,
            BookActionResolver.Action.REOPEN,
            BookActionResolver.Action.OPEN_FROM_START -> tryToLoad(infoId)

            else -> null
        }
    }

    // On failure the stored last audiobook id is cleared so it is not retried
    private suspend fun tryToLoad(audioBookId: Long): Audiobook? = withContext(Dispatchers.IO) {
        try {
            getAudioBook.getBook(audioBookId)
        } catch (t: Throwable) {

            Timber.e(Exception("Can't get audiobook", t))
            CacheManager.getInstance().setLastOpenedAudiobookInfoId(null)
            null
        }
    }
}
