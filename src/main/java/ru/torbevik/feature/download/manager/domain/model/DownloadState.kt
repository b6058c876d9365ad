/*
 * WatchDownloadState stops watching on NONE, ERROR or COMPLETED.
 */
package ru.torbevik.feature.download.manager.domain.model

/**
 * State of one file download, as the download manager reports it.
 */
enum class DownloadState {
    NONE,
    LOADING,
    PAUSED,
    ERROR,
    COMPLETED
}
