/*
 * Declares suspending load and save of a per-URL BehaviorSubject that carries a book download's
 * TaskState.
 */
package ru.torbevik.download.notification

import io.reactivex.subjects.BehaviorSubject
import ru.torbevik.download.task.TaskState

interface BookDownloadRepository {
    suspend fun loadBook(fileUrl: String): BehaviorSubject<TaskState>
    suspend fun saveBook(fileUrl: String, state: BehaviorSubject<TaskState>)
}
