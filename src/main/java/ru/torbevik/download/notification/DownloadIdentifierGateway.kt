/*
 * A contract for an id store keyed both ways. DownloadStorage implements it with two in-memory
 * maps.
 */
package ru.torbevik.download.notification

/**
 * Keeps the download id started for each file URL, both ways.
 */
interface DownloadIdentifierGateway {
    suspend fun getDownloadId(fileUrl: String): Int?
    suspend fun saveDownloadId(fileUrl: String, downloadId: Int)
    suspend fun isDownloading(fileUrl: String): Boolean
    suspend fun getUrl(downloadId: Int): String?
}
