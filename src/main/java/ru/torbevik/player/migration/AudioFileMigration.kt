/*
 * Moves legacy audio files from app storage into a cache folder and queues each one for download
 * again through DownloadService. Only file names of the form bookId_fileId are used. They are
 * grouped by book, and each file id becomes a request for that file's API path under the base URL,
 * carrying its book id. migrate() is the entry point; the other members only serve it.
 */
package ru.torbevik.player.migration

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService

import java.io.File
import java.io.FilenameFilter

import ru.torbevik.exoplayer.AudioFilesDownloadService
import ru.torbevik.download.data.DownloadData
import ru.galtezo.audioplayer.config.ApiConfig

/**
 * Use new file download manager and move old files to cache
 */
class AudioFileMigration(
    private val context: Context,
    private val apiConfig: ApiConfig,
    private val downloadDataParser: DownloadData.DownloadDataParser,
) {
    /**
     * The legacy folder; migrate renames it in one step to the cache folder below.
     */
    private val audioDir = File(context.filesDir, "audio")
    private val migrationDir = File(context.cacheDir, "audio-migration")

    /**
     * Lets listFiles return only names that fully match fileNamePattern.
     */
    private object AudioFileNameFilter : FilenameFilter {

        override fun accept(dir: File, name: String): Boolean {
            return fileNamePattern matches name
        }
    }

    /**
     * The pattern is shared by the filter and by migrate, which runs it again to pull out the
     * groups.
     */
    companion object {
        // Audio file name format bookId_fileId
        private val fileNamePattern = "^(\\d*)_(\\d*)$".toRegex()
    }

    /**
     * Sends one request per file id, all tagged with the same book id, which must be digits that
     * toLong can parse.
     */
    private fun enqueueDownloads(bookId: String, audioFileIds: List<String>) {
        audioFileIds.forEach { audioFileId ->

            val downloadRequest = DownloadRequest.Builder(
                audioFileId, // id файла
                Uri.parse(apiConfig.baseUrl).buildUpon()
                    .appendEncodedPath("api/audiofiles/$audioFileId/file.mp3")
                    .build()
            )
                .setData(downloadDataParser.toBytes(DownloadData(bookId.toLong())))
                .build()

            // true starts the download service in the foreground.
            DownloadService.sendAddDownload(
                context,
                AudioFilesDownloadService::class.java,
                downloadRequest,
                true
            )
        }
    }

    fun migrate() {
        // listFiles returns null if migrationDir does not exist, and the safe calls then make the
        // chain do nothing.
        audioDir.renameTo(migrationDir)
        migrationDir.listFiles(AudioFileNameFilter)
            ?.map { file ->
                val (_, bookId, audioFileId) = fileNamePattern.find(file.name)!!.groupValues
                // For example, file 12_345 yields the pair 12 to 345; groupBy then collects every
                // file id under its book id.
                bookId to audioFileId
            }
            ?.groupBy({ it.first }, { it.second })
            ?.forEach { (bookId, audioFileIds) ->
                enqueueDownloads(bookId, audioFileIds)
            }
    }
}
