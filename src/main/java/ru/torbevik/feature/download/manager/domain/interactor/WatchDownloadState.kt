package ru.torbevik.feature.download.manager.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile
import ru.torbevik.feature.download.manager.domain.model.DownloadProgress
import ru.torbevik.feature.download.manager.domain.model.DownloadState

/**
 * Watches the download of one url: first its current state, then each change, until it completes,
 * fails or is gone (NONE); the flow ends after that state.
 */
class WatchDownloadState(
    private val getDownloadState: GetDownloadState,
    private val watchDownloadStates: WatchDownloadStates
) {

    fun watch(url: String): Flow<DownloadProgress> = flow {
        // The listener is registered before the current state is read, so no change after the read
        // is missed.
        val changes = watchDownloadStates.fetch()
        val current = getDownloadState.getDownloadState(url)
        emit(current)
        if (current.state.isFinal()) return@flow
        changes
            .filter { it.bookUrl == url }
            .transformWhile {
                emit(it)
                !it.state.isFinal()
            }
            .collect { emit(it) }
    }

    private fun DownloadState.isFinal() =
        this == DownloadState.COMPLETED || this == DownloadState.ERROR || this == DownloadState.NONE
}
