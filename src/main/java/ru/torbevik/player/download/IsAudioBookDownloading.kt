/*
 * Reports whether any audio file of a book is among the DownloadManager's current downloads,
 * matching request ids against file ids as strings; the blocking form waits on the suspend one.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

class IsAudioBookDownloading(
        private val getAudioBook: GetAudioBook,
        private val downloadManager: DownloadManager
) {
    fun isDownloadingBlocking(id: Long): Boolean = runBlocking { invoke(id) }

    suspend operator fun invoke(id: Long): Boolean = withContext(Dispatchers.IO) {
        (getAudioBook.getBook(id).files ?: return@withContext false).map { audiofile ->
            downloadManager.currentDownloads.firstOrNull { download ->
                download.request.id == audiofile.id.toString()
            } != null
        }.any { it }
    }
}
