/*
 * Loads an audiobook by id and requests removal of the download keyed by each file's id as a
 * string.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.runBlocking
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

class DeleteAudioBookFiles(private val getAudioBook: GetAudioBook, private val downloadManager: DownloadManager) {

    suspend fun deleteFiles(id: Long) {
        val audiobook = getAudioBook.getBook(id)
        audiobook.files.forEach { audiofile ->
            downloadManager.removeDownload(audiofile.id.toString())
        }
    }

    /**
     * Blocks the calling thread until the suspend version finishes.
     */
    fun deleteFilesBlocking(id: Long) = runBlocking {
        deleteFiles(id)
    }

}
