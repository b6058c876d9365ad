/*
 * Keeps one BehaviorSubject per file URL in a map guarded by this object's lock. loadBook creates
 * the subject on the first request and returns that same subject afterwards, until saveBook
 * replaces it.
 */
package ru.torbevik.feature.download.manager.data.source.memory

import io.reactivex.subjects.BehaviorSubject
import ru.torbevik.download.notification.BookDownloadRepository
import ru.torbevik.download.task.TaskState

/**
 * The task state channel of each file URL, kept in memory; a URL seen for the first time starts
 * Idle.
 */
class DownloadCache : BookDownloadRepository {

    private val states = mutableMapOf<String, BehaviorSubject<TaskState>>()

    override suspend fun loadBook(fileUrl: String): BehaviorSubject<TaskState> = synchronized(this) {
        states.getOrPut(fileUrl) { BehaviorSubject.createDefault<TaskState>(TaskState.Idle) }
    }

    override suspend fun saveBook(fileUrl: String, state: BehaviorSubject<TaskState>) = synchronized(this) {
        // Subscribers of a replaced subject stay on the old one and see none of the later states.
        states[fileUrl] = state
    }
}
