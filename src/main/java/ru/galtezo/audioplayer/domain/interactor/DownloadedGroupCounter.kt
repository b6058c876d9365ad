/*
 * Counts the books in the download manager's index whose downloads have all completed. Each
 * download's request data is parsed into a book id, and the downloads are grouped by that id.
 */
package ru.galtezo.audioplayer.domain.interactor

import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import ru.torbevik.exoplayer.util.mapCursor
import ru.torbevik.download.data.DownloadData.DownloadDataParser

class DownloadedGroupCounter(
    private val downloadManager: DownloadManager,
    private val downloadDataParser: DownloadDataParser
) {

    // Number of groups whose downloads have all completed.
    fun countDownloadedGroups(): Int {
        // The use block closes the cursor after counting, and an empty index gives 0. A book with
        // two completed downloads and one still queued is not counted.
        return downloadManager.downloadIndex.getDownloads().use { cursor ->
            cursor.mapCursor { downloadDataParser.fromBytes(download.request.data).bookId to download }
                .groupBy({ it.first }, { it.second })
                .filter { it.value.all { d -> d.state == Download.STATE_COMPLETED } }
                .size
        }
    }

}
