/*
 * Summarises one audiobook's downloads: each file is matched to its download, and the matches are
 * folded into a DownloadProgress.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import ru.torbevik.exoplayer.util.findDownloadForFile
import ru.torbevik.download.data.DownloadProgress
import ru.galtezo.audioplayer.domain.interactor.GetAudioBook

class GetAudioBookDownloadProgress(
        private val getAudioBook: GetAudioBook,
        private val downloadManager: DownloadManager
) {

    /**
     * The average percentage counts a file with no download as zero, so three files at 100, 50 and
     * none give 150 / 3 = 50.
     */
    suspend fun getProgress(id: Long): DownloadProgress {
        val audiobook = getAudioBook.getBook(id)
        // Files without a matching download are dropped here, so the completion flag is true only
        // when every file has one.
        val downloads = audiobook.files.mapNotNull { audiofile ->
            downloadManager.findDownloadForFile(audiofile.id)
        }
        // An empty file list divides by zero here; with no files the last flag is true.
        return DownloadProgress(
                downloads.map { it.percentDownloaded }.sum() / audiobook.files.size,
                downloads.map { DownloadProgress.isValidStatus(it.state) }.any { it },
                downloads.size == audiobook.files.size && downloads.all { it.state == Download.STATE_COMPLETED }
        )
    }

}
