package ru.torbevik.download.di

import java.io.File
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.features.download.manager.domain.interactor.DeleteDownloadFromQueue
import ru.torbevik.features.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.features.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.download.task.DownloadPreviewBookFragmentTask
import ru.torbevik.textbook.files.TextBookFileMarker

/**
 * Builds the preview fragment download task. The caller must pass parametersOf(url: String,
 * target: File) in that order.
 */
internal object DownloadRecordFactory : (Scope, DefinitionParameters) -> DownloadPreviewBookFragmentTask {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadPreviewBookFragmentTask {
        // A missing or wrongly typed parameter fails here when the task is resolved.
        val targetUrl = parametersHolder.component1<String>()
        val targetPath = parametersHolder.component2<File>()
        val startDownloadFile = scope.get<StartDownloadFile>()
        val fileMarker = scope.get<TextBookFileMarker>()
        val deleteFromDownloadQueue = scope.get<DeleteDownloadFromQueue>()
        val watchDownloadState = scope.get<WatchDownloadState>()
        // Compared with the textbook task, there is no encryption, metadata or map file step, only
        // download, mark, dequeue and watch.
        return DownloadPreviewBookFragmentTask(
            targetUrl = targetUrl,
            targetPath = targetPath,
            startDownloadFile = startDownloadFile,
            fileMarker = fileMarker,
            deleteFromDownloadQueue = deleteFromDownloadQueue,
            watchDownloadState = watchDownloadState
        )
    }
}
