package ru.torbevik.feature.download.manager.service

import android.os.Binder
import kotlinx.coroutines.flow.Flow
import ru.torbevik.common.download.manager.domain.model.Task
import ru.torbevik.download.task.TaskState

/**
 * Hands bound clients direct access to the service's download methods; it holds the service
 * instance, so it only works within the same process.
 */
class LoadingBinder(
    private val service: LoadingService
) : Binder() {

    suspend fun cancelDownload(fileUrl: String) {
        service.cancelDownload(fileUrl)
    }

    suspend fun <T : Task> startAndWatchDownload(
        bookTitle: String,
        fileUrl: String,
        task: T
    ): Flow<TaskState> {
        return service.startAndWatchDownload(bookTitle, fileUrl, task)
    }

    /**
     * Suspend only for a uniform API; the service call returns once the download is launched.
     */
    suspend fun <T : Task> startDownload(bookTitle: String, fileUrl: String, task: T) {
        service.startDownload(bookTitle, fileUrl, task)
    }

    suspend fun watchDownloadState(fileUrl: String): Flow<TaskState> {
        return service.watchDownloadState(fileUrl)
    }
}
