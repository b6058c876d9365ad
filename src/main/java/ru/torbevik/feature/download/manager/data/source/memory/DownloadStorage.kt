/*
 * Keeps two maps that are inverses of each other, URL to id and id to URL, with every access done
 * under this object's lock.
 */
package ru.torbevik.feature.download.manager.data.source.memory

import ru.torbevik.download.notification.DownloadIdentifierGateway

/**
 * Download ids by file URL, kept in memory for the life of the process.
 */
class DownloadStorage : DownloadIdentifierGateway {

    private val idsByUrl = mutableMapOf<String, Int>()
    private val urlsById = mutableMapOf<Int, String>()

    override suspend fun getDownloadId(fileUrl: String): Int? = synchronized(this) { idsByUrl[fileUrl] }

    override suspend fun saveDownloadId(fileUrl: String, downloadId: Int) = synchronized(this) {
        // Example: saving "a" with 1 and then "a" with 2 drops 1 from urlsById, so getUrl(1)
        // becomes null while getUrl(2) returns "a".
        idsByUrl.remove(fileUrl)?.let { urlsById.remove(it) }
        idsByUrl[fileUrl] = downloadId
        urlsById[downloadId] = fileUrl
    }

    override suspend fun isDownloading(fileUrl: String): Boolean = synchronized(this) { idsByUrl.containsKey(fileUrl) }

    override suspend fun getUrl(downloadId: Int): String? = synchronized(this) { urlsById[downloadId] }
}
