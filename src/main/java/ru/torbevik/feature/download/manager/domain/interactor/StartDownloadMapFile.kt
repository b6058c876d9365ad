/*
 * Contract for starting a map file download keyed by map id as well as by url. It returns an Int
 * download id.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import java.io.File

/**
 * Starts downloading a book's map file into [destination]; returns the download id.
 */
interface StartDownloadMapFile {
    suspend fun startMapDownload(mapId: Long, mapRelativeUrl: String, destination: File): Int
}
