/*
 * Removes each current download by its request id, suspends for one second, removes all downloads,
 * then evicts every resource still keyed in the cache.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.cache.Cache
import kotlinx.coroutines.delay

class DeleteAllAudioBookFiles(
        private val downloadManager: DownloadManager,
        private val cache: Cache
) {

    suspend fun deleteAllFiles() {
        downloadManager.currentDownloads.forEach {
            downloadManager.removeDownload(it.request.id)
        }
        delay(1000L)
        downloadManager.removeAllDownloads()
        cache.keys.forEach {
            cache.removeResource(it)
        }
    }

}
