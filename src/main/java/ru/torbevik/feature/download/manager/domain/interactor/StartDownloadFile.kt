/*
 * Contract for starting a plain file download. Callers keep the returned Int id to refer to the
 * download later.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import java.io.File

/**
 * Starts downloading the file at a server-relative url into [file]; returns the download id.
 */
interface StartDownloadFile {
    suspend fun startDownload(url: String, file: File): Int
}
