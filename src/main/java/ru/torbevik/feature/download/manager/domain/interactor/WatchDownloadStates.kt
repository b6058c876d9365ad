/*
 * Contract for one stream carrying progress events for every download. WatchDownloadState filters
 * this stream by bookUrl.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.torbevik.feature.download.manager.domain.model.DownloadProgress

/**
 * The states of all downloads, as they change.
 */
interface WatchDownloadStates {
    fun fetch(): Flow<DownloadProgress>
}
