package ru.torbevik.download.notification

/**
 * Progress here is an Int, unlike the Float fraction the notifier takes.
 */
interface DownloadProgressStore {
    suspend fun getProgress(fileUrl: String): Int
    suspend fun setProgress(fileUrl: String, progress: Int)
    suspend fun isDownloading(fileUrl: String): Boolean
    suspend fun getMessage(messageId: Int): String
}
