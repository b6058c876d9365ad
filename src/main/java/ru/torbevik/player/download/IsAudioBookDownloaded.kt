/*
 * Reports whether all of a book's audio files have completed downloads, looking each file id up as
 * a string in the download index on the IO dispatcher.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

class IsAudioBookDownloaded(private val downloadManager: DownloadManager,
                            private val getAudioBook: GetAudioBook) {

    fun isDownloadedBlocking(id: Long): Boolean {
        return runBlocking { invoke(id) }
    }

    suspend operator fun invoke(id: Long): Boolean = withContext(Dispatchers.IO) {
        val isDownload = getAudioBook.getBook(id).files.map {
            downloadManager.downloadIndex.getDownload(it.id.toString())?.state == Download.STATE_COMPLETED
        }
        // No files gives true; three files with two completed gives false.
        isDownload.isEmpty() || isDownload.all { it }
    }
}
