/*
 * Gives clients bound to LoadingService a handle whose calls go unchanged to that service, so a
 * client starts, watches and cancels downloads by file URL through this one object.
 */
package ru.torbevik.feature.download.manager.service

import android.os.Binder
import kotlinx.coroutines.flow.Flow
import ru.torbevik.download.task.BaseTask
import ru.torbevik.download.task.TaskState

class LoadingBinder(
    private val service: LoadingService
) : Binder() {

    suspend fun cancelDownload(fileUrl: String) {
        service.cancelDownload(fileUrl)
    }

    suspend fun <T : BaseTask> startAndWatchDownload(
        fileName: String,
        fileUrl: String,
        downloadRequest: T
    ): Flow<TaskState> {
        return service.startAndWatchDownload(fileName, fileUrl, downloadRequest)
    }

    /**
     * Suspending here only matches the other calls; the service's startDownload launches the work
     * and returns at once.
     */
    suspend fun <T : BaseTask> startDownload(fileName: String, fileUrl: String, downloadRequest: T) {
        service.startDownload(fileName, fileUrl, downloadRequest)
    }

    suspend fun watchDownloadState(fileUrl: String): Flow<TaskState> {
        return service.watchDownloadState(fileUrl)
    }
}
