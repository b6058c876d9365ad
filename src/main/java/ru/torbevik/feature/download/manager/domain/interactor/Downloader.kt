/*
 * Forwards each channel request to its BookDownloadRepository, so that repository decides whether
 * a channel is reused or created. With DownloadCache, a new URL starts Idle.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import io.reactivex.subjects.BehaviorSubject
import ru.torbevik.download.notification.BookDownloadRepository
import ru.torbevik.download.task.TaskState

/**
 * Hands out the state channel of each file url; the same url always gets the same channel.
 */
class Downloader(private val localSource: BookDownloadRepository) {

    suspend fun channelFor(fileUrl: String): BehaviorSubject<TaskState> {
        return localSource.loadBook(fileUrl)
    }
}
