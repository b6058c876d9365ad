package ru.torbevik.feature.download.manager.domain.model

import java.io.File

/**
 * Progress of the download of [bookUrl]: [progress] in percent (0..100), its [state] and the [file]
 * it is written to.
 */
data class DownloadProgress(
    val bookUrl: String,
    val progress: Int,
    val state: DownloadState,
    val file: File?
) {
    /**
     * The downloaded file when a map file is downloaded.
     */
    val mapFile: File?
        get() = file
}
