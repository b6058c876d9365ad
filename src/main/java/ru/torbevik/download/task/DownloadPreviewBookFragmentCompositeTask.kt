/*
 * Downloads a preview book fragment to destinationFile and then removes its URL from the download
 * queue, as two sequential steps of a composite task. A failure in either step is reported as a
 * Failed state rather than thrown. A failed download still attempts the queue removal, and errors
 * from that removal are ignored.
 */
package ru.torbevik.download.task

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.torbevik.textbook.files.TextBookFileMarker
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState

class DownloadPreviewBookFragmentCompositeTask(
    private val previewBookFragmentUrl: String,
    private val destinationFile: File,
    private val startDownloadFile: StartDownloadFile,
    private val markTextBookFileAsReady: TextBookFileMarker,
    private val deleteDownloadFromQueue: DeleteDownloadFromQueue,
    private val watchDownloadState: WatchDownloadState,
    retryCount: Int = 2
) : CompositeTask() {

    /**
     * Step weights are 0.1 for removal and 0.9 for download, summing to 1.
     */
    private fun createDeleteStep(url: String) = Step(
        0.1f,
        DeleteDownloadFromQueueTask(url, deleteDownloadFromQueue)
    )

    private fun createDownloadStep(url: String, destination: File) = Step(
        0.9f,
        DownloadTextBookFileTask(url, destination, startDownloadFile, watchDownloadState, markTextBookFileAsReady)
    )

    override suspend fun run(): Flow<TaskState> = flow {
        try {
            // execute receives this flow's collector as its second argument.
            execute(createDownloadStep(previewBookFragmentUrl, destinationFile), this)
        } catch (e: Exception) {
            // The cleanup must not mask the download error, so the removal runs silently before
            // Failed wraps the original cause.
            executeSilently(createDeleteStep(previewBookFragmentUrl))

            emit(TaskState.Failed(Exception("Can't download book", e)))
            // Returning here keeps the queue removal and Completed from running after Failed.
            return@flow
        }

        try {
            execute(createDeleteStep(previewBookFragmentUrl), this)
        } catch (e: Exception) {
            emit(TaskState.Failed(Exception("Can't delete from queue", e)))
            return@flow
        }

        emit(TaskState.Completed())
    }

}
