/*
 * Runs text book encryption as a task whose flow emits progress 0 and 1 and then Completed;
 * encryption happens only while the setting reports enabled.
 */
package ru.torbevik.download.task

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.torbevik.textbook.encryption.EncryptAfterDownloadSetting
import ru.torbevik.textbook.encryption.EncryptTextBook

class EncryptTextBookTask(
    private val bookId: Long,
    private val textBookFile: File,
    private val encryptTextBook: Lazy<EncryptTextBook>,
    private val isTextBookEncryptionEnabled: EncryptAfterDownloadSetting
) : BaseTask() {

    override suspend fun run(): Flow<TaskState> = flow {
        emit(TaskState.InProgress(0.0f))
        if (isTextBookEncryptionEnabled.isEnabled()) {
            // Lazy delays building EncryptTextBook until here, so it is never created when the
            // setting is off.
            encryptTextBook.value.encryptBook(bookId, textBookFile)
        }
        emit(TaskState.InProgress(1.0f))
        emit(TaskState.Completed())
    }
}
