/*
 * Downloads the map file for one book or audiobook and reports it as a task flow. run picks the
 * matching server entry from mapFiles and reads the locally stored entry. It resolves the target
 * file by bookId and starts the download, then turns the download-state stream for that URL into
 * InProgress, Completed or a thrown error.
 */
package ru.torbevik.download.task

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.feature.download.manager.domain.model.DownloadState
import ru.torbevik.feature.download.manager.domain.interactor.GetMapFileFromDatabase
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadMapFile
import ru.torbevik.feature.download.manager.domain.interactor.UpdateMapFileDatabaseField
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.net.model.ConnectedBook
import ru.torbevik.net.model.MapFiles

class DownloadMapFileTask(
    private val bookId: Long,
    private val mapFiles: List<MapFiles>,
    private val audiobook: Boolean,
    private val book: ConnectedBook?,
    private val startDownloadMapFile: StartDownloadMapFile,
    private val getMapFileFromDatabase: GetMapFileFromDatabase,
    private val getMapFile: MapFileLocator,
    private val updateMapFileDatabaseField: UpdateMapFileDatabaseField,
    private val watchDownloadState: WatchDownloadState
) : BaseTask() {

    /**
     * Returns the first entry whose audiobookId (for audiobooks) or bookId (otherwise) equals
     * bookId, or null when none matches.
     */
    private fun findMapFile(): MapFiles? {
        mapFiles.forEach {
            if (audiobook && bookId == it.audiobookId ||
                !audiobook && bookId == it.bookId
            ) {
                return it
            }
        }

        return null
    }

    override suspend fun run(): Flow<TaskState> = flow {
        mapFiles.isNotEmpty()
        book
        val mapFile = findMapFile()
        val databaseMapFile = getMapFileFromDatabase(bookId, audiobook)
        val localMapFileSavedAtTime = DateUtils2.parseCalendar(databaseMapFile?.savedAt)
        // When findMapFile returned null this throws NullPointerException, failing the flow before
        // any download starts.
        val actualMapFileSavedAtTime = DateUtils2.parseCalendar(mapFile!!.updatedAt)
        val mapFileLocation = getMapFile.getMapFile(bookId.toString())

        // The result of this comparison does not skip the download
        if (actualMapFileSavedAtTime.compareTo(localMapFileSavedAtTime) == 0) {
            mapFileLocation.exists()
        }

        // Drops the first character of the server URL, so "/a/b" becomes "a/b"; the same string
        // keys both the start call and the watch call.
        val mapFileUrl = mapFile.url!!.substring(1)

        startDownloadMapFile.startMapDownload(bookId, mapFileUrl, mapFileLocation)

        watchDownloadState.watch(mapFileUrl).collect { downloadProgress ->
            if (downloadProgress.state == DownloadState.LOADING) {
                // Progress arrives as a percentage, so 45 becomes 0.45.
                emit(TaskState.InProgress(downloadProgress.progress.toFloat() / 100f))
            }

            if (downloadProgress.state == DownloadState.ERROR) {
                // Removes the partially written file before the exception ends the flow and
                // reaches the collector.
                mapFileLocation.delete()

                throw Exception("Error while loading mapFile with url [$mapFileUrl]")
            }

            if (downloadProgress.state == DownloadState.COMPLETED) {
                // The database is updated only when the completion carries a map file, and it
                // receives the server entry chosen by findMapFile.
                downloadProgress.mapFile?.also {
                    updateMapFileDatabaseField(mapFile)
                }

                emit(TaskState.Completed())
            }
        }
    }

}
