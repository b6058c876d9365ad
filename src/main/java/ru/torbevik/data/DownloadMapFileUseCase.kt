/*
 * Downloads a book's map file with Fetch when the server copy differs from the one recorded in the
 * local database. downloadMapFileAsync picks the matching MapFiles entry, compares its updatedAt
 * with the savedAt stored for that book, and enqueues a high-priority request to the path from
 * MapFileLocator. The listener created for each request deletes the partial file on error or
 * writes the entry back to the database on completion, and both paths unregister it. The savedAt
 * written on completion is what the next call compares against.
 */
package ru.torbevik.data

import android.content.ContentProviderOperation
import android.content.Context
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torbevik.ApiUrls
import ru.torbevik.feature.download.manager.fetch.enqueue
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.feature.download.manager.domain.model.DownloadData
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.net.model.MapFiles
import ru.torbevik.net.model.toContentValues
import timber.log.Timber

class DownloadMapFileUseCase(
    private val getMapFile: MapFileLocator,
    private val context: Context,
    private val fetch: Fetch,
) {

    /**
     * @param downloadData [DownloadData.audiobook] flag of [downloadData] holder
     */
    fun downloadMapFileAsync(downloadData: DownloadData) {
        // Runs on a new scope on the Main dispatcher, so the call returns at once and nothing
        // outside can cancel the work.
        CoroutineScope(Dispatchers.Main).launch {
            val files = downloadData.mapFiles
            if (files.isNullOrEmpty()) return@launch
            if (downloadData.book == null) return@launch

            // Audiobooks match on audiobookId and text books on bookId; if no entry matches,
            // nothing is downloaded.
            val file = files.firstOrNull {
                downloadData.audiobook && downloadData.bookId == it.audiobookId ||
                        !downloadData.audiobook && downloadData.bookId == it.bookId
            } ?: return@launch

            val mapFileFromDb = getMapFileFromDb(context, downloadData.bookId, downloadData.audiobook)
            val savedMapFileDate = DateUtils2.parseCalendar(mapFileFromDb?.savedAt)
            val updatedMapFileDate = DateUtils2.parseCalendar(file.updatedAt)
            val mapFile = getMapFile.getMapFile("${downloadData.bookId}")
            // Skips only when the dates are equal and the file is on disk; a missing file or any
            // date difference, in either direction, triggers a new download.
            if (updatedMapFileDate.compareTo(savedMapFileDate) == 0 && mapFile.exists()) {
                return@launch
            }
            // The first character of the server path is dropped before it is appended to the
            // domain, so "/maps/1" becomes domain plus "maps/1"; an empty url would throw here.
            val url = "${ApiUrls.getDomain()}${file.url.substring(1)}"
            val fetchListener = createFetchListener(
                mapFile,
                file,
                context
            )
            fetch.addListener(fetchListener).enqueue(Request(url, mapFile.path).apply { priority = Priority.HIGH })
        }
    }

    /**
     * Database read on the IO dispatcher; the flag selects the audiobook or the text book map file
     * record.
     */
    private suspend fun getMapFileFromDb(
        context: Context,
        id: Long,
        isAudioMapFile: Boolean,
    ): MapFiles? =
        withContext(Dispatchers.IO) {
            val gateway = MapFilesGateway(context)
            if (isAudioMapFile) {
                gateway.getAudioBookMapFiles(id)
            } else {
                gateway.getTextBookMapFiles(id)
            }
        }


    @Suppress("LongMethod")
    private fun createFetchListener(
        file: File,
        mapFile: MapFiles,
        context: Context,
    ) = object : AbstractFetchListener() {

        override fun onError(download: Download, error: Error, e: Throwable?) {
            Timber.e(e)
            // Deleting the partial file keeps the exists check in downloadMapFileAsync from
            // treating a broken download as current.
            file.delete()
            fetch.removeListener(this)
        }

        override fun onCompleted(download: Download) {
            // Copying updatedAt into savedAt makes the next date comparison equal, so the same
            // file is not fetched again.
            mapFile.savedAt = mapFile.updatedAt

            val ops: java.util.ArrayList<ContentProviderOperation> =
                arrayListOf()

            MybookDatabaseHelper.BookMapFilesDao.queueInsert(context, ops, mapFile.toContentValues())
            MybookDatabaseHelper.applyBatch(context, ops)
            fetch.removeListener(this)
        }

    }

}
