/*
 * DeleteDownloadFromQueueFetch implements it and is built by DeleteDownloadFromQueueFactory.
 */
package ru.torbevik.feature.download.manager.domain.interactor

/**
 * Takes the download of a url off the download queue.
 */
interface DeleteDownloadFromQueue {
    suspend fun deleteFromQueue(url: String)
}
