/*
 * Starts one book file download to a destination and turns the download manager's state updates
 * into task states. It finishes with a Result that carries the downloaded file.
 */
package ru.torbevik.download.task

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import ru.torbevik.feature.download.manager.domain.model.DownloadState
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.textbook.files.TextBookFileMarker

class DownloadTextBookFileTask(
    private val bookFileUrl: String,
    private val destinationFile: File,
    private val startDownloadFile: StartDownloadFile,
    private val watchDownloadState: WatchDownloadState,
    private val markTextBookFileAsReady: TextBookFileMarker
) : BaseTask() {

    override suspend fun run(): Flow<TaskState> = flow {
        startDownloadFile.startDownload(bookFileUrl, destinationFile)
        watchDownloadState.watch(bookFileUrl)
            .collect {
                // Progress arrives as a percentage and is scaled to 0..1, so 45 becomes 0.45.
                if (it.state == DownloadState.LOADING) emit(TaskState.InProgress(it.progress.toFloat() / 100))
                // An error emits Failed without leaving the collection, so later updates for the
                // same URL are still handled.
                if (it.state == DownloadState.ERROR) emit(TaskState.Failed(Exception("Can't download preview book fragment")))
                // Every state other than COMPLETED stops here for this update.
                if (it.state != DownloadState.COMPLETED) return@collect

                it.file?.let { file -> markTextBookFileAsReady.markAsBook(file) }

                // A COMPLETED update must carry a file. A null file skips the marking above and
                // then throws here.
                emit(Result(it.file!!))
            }
    }

    data class Result(val file: File) : TaskState.Completed()
}
