/*
 * Removes every download the given DownloadManager holds, when invoked.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.DownloadManager

class CancelAllDownloads(private val downloadManager: DownloadManager) {
    operator fun invoke() {
        downloadManager.removeAllDownloads()
    }
}
