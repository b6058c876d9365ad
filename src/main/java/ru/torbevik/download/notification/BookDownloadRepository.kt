package ru.torbevik.download.notification

import ru.torbevik.download.task.TaskState

/**
 * Persists download task state per file URL.
 */
interface BookDownloadRepository {
    suspend fun loadBook(fileUrl: String): l.a.g0.a<TaskState>
    suspend fun saveBook(fileUrl: String, state: l.a.g0.a<TaskState>)
}
