/*
 * Queues one audio file for background download through ExoPlayer's DownloadService. The request
 * id is the audiofile id, and the URI appends the file's relative URL to the configured base URL.
 * The book id and title travel with the request as serialized data, so the download service can
 * tie the file back to its book.
 */
package ru.torbevik.player.download

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService

import ru.torbevik.exoplayer.AudioFilesDownloadService
import ru.torbevik.download.data.DownloadData
import ru.galtezo.audioplayer.config.ApiConfig
import ru.galtezo.audioplayer.data.model.Audiofile

class AudioFileDownloader(
    private val context: Context,
    private val downloadDataParser: DownloadData.DownloadDataParser,
    private val apiConfig: ApiConfig
) {

    fun enqueueAudioFile(bookId: Long, bookTitle: String, audiofile: Audiofile) {
        // A leading slash is removed so the path is appended under the base path; for example,
        // base .../v1 with url /a/b.mp3 gives .../v1/a/b.mp3.
        val downloadRequest = DownloadRequest.Builder(
            audiofile.id.toString(),
            Uri.parse(apiConfig.baseUrl).buildUpon()
                .appendEncodedPath(audiofile.url.removePrefix("/"))
                .build()
        )
            .setData(downloadDataParser.toBytes(DownloadData(bookId, bookTitle)))
            .build()

        // The final true asks DownloadService to start as a foreground service.
        DownloadService.sendAddDownload(
            context,
            AudioFilesDownloadService::class.java,
            downloadRequest,
            true
        )
    }
}
