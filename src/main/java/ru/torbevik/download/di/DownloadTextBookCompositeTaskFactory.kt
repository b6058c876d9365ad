/*
 * Assembles a DownloadTextBookCompositeTask for one book. DownloadData and the destination File
 * come from the definition parameters, and twelve collaborators come from the resolving scope.
 * These cover directory deletion and file marking, encryption and its setting, meta data, the main
 * download with its queue and state, and the map file's download, database read, locator and
 * database update. Every resolution builds a new task object, and each collaborator is whatever
 * its own definition produces.
 */
package ru.torbevik.download.di

import java.io.File
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue
import ru.torbevik.feature.download.manager.domain.interactor.GetMapFileFromDatabase
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadMapFile
import ru.torbevik.feature.download.manager.domain.interactor.UpdateMapFileDatabaseField
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.feature.download.manager.domain.model.DownloadData
import ru.torbevik.download.task.DownloadTextBookCompositeTask
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.textbook.files.TextBookDirectoryDeleter
import ru.torbevik.textbook.files.TextBookFileMarker
import ru.torbevik.textbook.encryption.AddMetaToTextBookFile
import ru.torbevik.textbook.encryption.EncryptAfterDownloadSetting
import ru.torbevik.textbook.encryption.EncryptTextBook

/**
 * Builds the textbook download task for one book. The caller must pass parametersOf(DownloadData,
 * File) in exactly that order.
 */
internal object DownloadTextBookCompositeTaskFactory : (Scope, DefinitionParameters) -> DownloadTextBookCompositeTask {

    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadTextBookCompositeTask {
        // component1 and component2 are positional and typed. Swapping the arguments or omitting
        // one fails when the task is resolved.
        val downloadData = parametersHolder.component1<DownloadData>()
        val targetPath = parametersHolder.component2<File>()
        // storageModule defines TextBookDirectoryDeleter, TextBookFileMarker and MapFileLocator as
        // factories. When that module is loaded, each get here creates a fresh instance for this
        // task.
        val directoryDeleter = scope.get<TextBookDirectoryDeleter>()
        // inject gives a Lazy, so EncryptTextBook is only resolved when first used and not while
        // the task is built. All other dependencies are resolved right away.
        val encryptTextBook = scope.inject<EncryptTextBook>()
        // The preview task factory asks for the same abstract StartDownloadFile, so both tasks
        // start their main download through one kind of interactor.
        val startDownloadFile = scope.get<StartDownloadFile>()
        val fileMarker = scope.get<TextBookFileMarker>()
        val deleteFromDownloadQueue = scope.get<DeleteDownloadFromQueue>()
        val watchDownloadState = scope.get<WatchDownloadState>()
        val addMetaToTextBookFile = scope.get<AddMetaToTextBookFile>()
        // The setting object itself is passed as isTextBookEncryptionEnabled, not a boolean
        // captured here, so the task consults it through that object.
        val encryptAfterDownloadSetting = scope.get<EncryptAfterDownloadSetting>()
        // The four map file collaborators are resolved together. The locator is passed under the
        // name getMapFile.
        val startDownloadMapFile = scope.get<StartDownloadMapFile>()
        val getMapFileFromDatabase = scope.get<GetMapFileFromDatabase>()
        val mapFileLocator = scope.get<MapFileLocator>()
        val updateMapFileDatabaseField = scope.get<UpdateMapFileDatabaseField>()
        // Named arguments keep the mapping explicit, because several dependencies are interactors
        // with similar roles.
        return DownloadTextBookCompositeTask(
            downloadData = downloadData,
            destinationFile = targetPath,
            deleteTextBook = directoryDeleter,
            encryptTextBook = encryptTextBook,
            startDownloadFile = startDownloadFile,
            markTextBookFileAsReady = fileMarker,
            deleteDownloadFromQueue = deleteFromDownloadQueue,
            watchDownloadState = watchDownloadState,
            addMetaToTextBookFile = addMetaToTextBookFile,
            isTextBookEncryptionEnabled = encryptAfterDownloadSetting,
            startDownloadMapFile = startDownloadMapFile,
            getMapFileFromDatabase = getMapFileFromDatabase,
            getMapFile = mapFileLocator,
            updateMapFileDatabaseField = updateMapFileDatabaseField
        )
    }
}
