/*
 * A one-step task. When its flow is collected, it reports 0, calls AddMetaToTextBookFile with the
 * file and the book id, reports 1 and then completes.
 */
package ru.torbevik.download.task

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.torbevik.textbook.encryption.AddMetaToTextBookFile

/**
 * Adds the book's meta data to a downloaded text book file.
 */
class AddMetaDataTask(
    private val textBookFile: File,
    private val bookId: String,
    private val addMetaToTextBookFile: AddMetaToTextBookFile
) : BaseTask() {

    override suspend fun run(): Flow<TaskState> = flow {
        emit(TaskState.InProgress(0f))
        // An exception thrown here propagates out of the flow, and no Failed state is emitted.
        addMetaToTextBookFile(textBookFile, bookId)
        emit(TaskState.InProgress(1f))
        emit(TaskState.Completed())
    }
}
