/*
 * Removes fileUrl's download from the queue as a task flow. It emits progress 0, runs the
 * deletion, then emits progress 1 and Completed; an exception from deleteFromQueue propagates to
 * the collector instead.
 */
package ru.torbevik.download.task

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue

class DeleteDownloadFromQueueTask(
    private val fileUrl: String,
    private val deleteDownloadFromQueue: DeleteDownloadFromQueue
) : BaseTask() {

    override suspend fun run(): Flow<TaskState> = flow {
        emit(TaskState.InProgress(0f))

        deleteDownloadFromQueue.deleteFromQueue(fileUrl)

        emit(TaskState.InProgress(1f))
        emit(TaskState.Completed())
    }

}
