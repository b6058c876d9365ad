/*
 * Lists the ids of audiobooks whose indexed downloads are all completed. The download index is
 * read on the IO dispatcher, and each row becomes a book id paired with a completion flag. Rows
 * are grouped by book, and a book is kept only if every flag is true. The blocking variant wraps
 * this in runBlocking.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.torbevik.exoplayer.util.mapCursor
import ru.torbevik.download.data.DownloadData.DownloadDataParser

class GetCachedAudioBookIds(
        private val downloadManager: DownloadManager,
        private val downloadDataParser: DownloadDataParser
) {

    fun getCachedAudioBookIdsBlocking(): List<Int> {
        return runBlocking {
            fetchCachedAudioBookIds()
        }
    }

    suspend fun fetchCachedAudioBookIds(): List<Int> = withContext(Dispatchers.IO) {
        downloadManager.downloadIndex.getDownloads().use { downloads ->
            downloads.mapCursor {
                // The book id is parsed from the request's custom data bytes, not taken from the
                // request id.
                val audioBookId = downloadDataParser.fromBytes(download.request.data).bookId.toInt()
                val completed = download.state == Download.STATE_COMPLETED
                audioBookId to completed
            }
        }
                .groupBy { it.first }
                .filterValues { files -> files.all { file -> file.second } }
                .keys.toList()
    }

}
