/*
 * A contract with a single suspending cancel call for each url.
 */
package ru.torbevik.feature.download.manager.domain.interactor

/**
 * Cancels the download of the file at a url.
 */
interface CancelDownload {
    suspend fun cancel(url: String)
}
