/*
 * Assembles the preview-fragment download task. The URL and target file come from the definition
 * parameters, and the four interactors the task is given come from the resolving scope: start
 * download, mark file ready, remove from queue and watch state. Each resolution yields a new task
 * bound to one URL and one file.
 */
package ru.torbevik.download.di

import java.io.File
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.download.task.DownloadPreviewBookFragmentCompositeTask
import ru.torbevik.textbook.files.TextBookFileMarker

/**
 * Builds the preview fragment download task. The caller must pass parametersOf(url: String,
 * target: File) in that order.
 */
internal object DownloadPreviewBookFragmentCompositeTaskFactory : (Scope, DefinitionParameters) -> DownloadPreviewBookFragmentCompositeTask {

    /**
     * Both parameters are read before any scope lookup, so a bad parametersOf call fails before
     * any interactor is created.
     */
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadPreviewBookFragmentCompositeTask {
        // A missing or wrongly typed parameter fails here when the task is resolved.
        val targetUrl = parametersHolder.component1<String>()
        val targetPath = parametersHolder.component2<File>()
        val startDownloadFile = scope.get<StartDownloadFile>()
        val fileMarker = scope.get<TextBookFileMarker>()
        // The textbook task factory requests the same DeleteDownloadFromQueue and
        // WatchDownloadState types, so both kinds of task are given the same kind of queue and
        // state helpers.
        val deleteFromDownloadQueue = scope.get<DeleteDownloadFromQueue>()
        val watchDownloadState = scope.get<WatchDownloadState>()
        // Compared with the textbook task, there is no encryption, metadata or map file step, only
        // download, mark, dequeue and watch.
        return DownloadPreviewBookFragmentCompositeTask(
            previewBookFragmentUrl = targetUrl,
            destinationFile = targetPath,
            startDownloadFile = startDownloadFile,
            markTextBookFileAsReady = fileMarker,
            deleteDownloadFromQueue = deleteFromDownloadQueue,
            watchDownloadState = watchDownloadState
        )
    }
}
