/*
 * Checks one audio file by id: true only when its download-index entry exists and its state is
 * completed.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager

class IsAudioFileDownloaded(private val downloadManager: DownloadManager) {

    fun isDownloaded(id: Long) =
            downloadManager.downloadIndex.getDownload(id.toString())?.state == Download.STATE_COMPLETED

}
