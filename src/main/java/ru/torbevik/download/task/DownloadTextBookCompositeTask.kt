/*
 * Runs the whole download of a textbook as a flow of task states: an optional map-file step, then
 * the book file download, removal of the URL from the download queue, adding metadata and
 * encryption. Each step is wrapped in a weighted Step and run through the inherited execute
 * helpers with this flow's collector. A failed map step is reported and the chain goes on. Any
 * later failure emits Failed and ends the flow, after clearing the queue entry or the book
 * directory where that step needs it.
 */
package ru.torbevik.download.task

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.torbevik.feature.download.manager.domain.model.DownloadData
import ru.torbevik.feature.download.manager.domain.interactor.DeleteDownloadFromQueue
import ru.torbevik.feature.download.manager.domain.interactor.GetMapFileFromDatabase
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadFile
import ru.torbevik.feature.download.manager.domain.interactor.StartDownloadMapFile
import ru.torbevik.feature.download.manager.domain.interactor.UpdateMapFileDatabaseField
import ru.torbevik.feature.download.manager.domain.interactor.WatchDownloadState
import ru.torbevik.textbook.encryption.AddMetaToTextBookFile
import ru.torbevik.textbook.encryption.EncryptAfterDownloadSetting
import ru.torbevik.textbook.encryption.EncryptTextBook
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.textbook.files.TextBookDirectoryDeleter
import ru.torbevik.textbook.files.TextBookFileMarker
import ru.torbevik.net.model.ConnectedBook
import ru.torbevik.net.model.MapFiles

/**
 * Step weights used here are map 0.1, download 0.6, queue removal 0.1, metadata 0.1 and encryption
 * 0.1. They add up to 1.0 when the book has map files and to 0.9 when it has none.
 */
class DownloadTextBookCompositeTask(
    private val downloadData: DownloadData,
    private val destinationFile: File,
    private val deleteTextBook: TextBookDirectoryDeleter,
    private val encryptTextBook: Lazy<EncryptTextBook>,
    private val startDownloadFile: StartDownloadFile,
    private val markTextBookFileAsReady: TextBookFileMarker,
    private val deleteDownloadFromQueue: DeleteDownloadFromQueue,
    private val watchDownloadState: WatchDownloadState,
    private val addMetaToTextBookFile: AddMetaToTextBookFile,
    private val isTextBookEncryptionEnabled: EncryptAfterDownloadSetting,
    private val startDownloadMapFile: StartDownloadMapFile,
    private val getMapFileFromDatabase: GetMapFileFromDatabase,
    private val getMapFile: MapFileLocator,
    private val updateMapFileDatabaseField: UpdateMapFileDatabaseField
) : CompositeTask() {

    override suspend fun run(): Flow<TaskState> = flow {
        try {
            // Builds and executes the map step for a book that has map files, so this try
            // catches failures from the map download as well as from constructing the step.
            if (downloadData.mapFiles.isNotEmpty()) execute(createDownloadMapStep(
                downloadData.bookId,
                downloadData.mapFiles,
                downloadData.audiobook,
                downloadData.book,
                getMapFileFromDatabase,
                getMapFile
            ), this)
        } catch (e: Exception) {
            // No return follows, so a map failure is reported but the book download still runs,
            // and the flow can later emit Completed as well.
            emit(TaskState.Failed(Exception("Can't download mapFile for book ${downloadData.bookId}", e)))
        }

        try {
            // The cast needs the download step to finish with DownloadTextBookFileTask.Result. Any
            // other result throws ClassCastException, which the catch below handles like a failed
            // download.
            val downloadBookResult = executeForResult(createDownloadFileStep(downloadData.bookFileUrl, destinationFile), this) as DownloadTextBookFileTask.Result
        } catch (e: Exception) {
            // The queue entry is cleared even after a failed download, before the failure is
            // emitted.
            executeSilently(createDeleteFromQueueStep(downloadData.bookFileUrl))
            emit(TaskState.Failed(Exception("Can't download book", e)))
            return@flow
        }

        try {
            // This is reached only after a successful download. The same queue step is run here
            // with execute, and its failure stops the task.
            execute(createDeleteFromQueueStep(downloadData.bookFileUrl), this)
        } catch (e: Exception) {
            emit(TaskState.Failed(Exception("Can't delete from queue", e)))
            return@flow
        }

        try {
            addMetaData(destinationFile, this)
        } catch (e: Exception) {
            // A metadata failure deletes the directory found by the book id as a string before
            // Failed is emitted.
            deleteTextBook.deleteBookDirectory(downloadData.bookId.toString())
            emit(TaskState.Failed(Exception("Can't add meta data to text book [${downloadData.bookId}]", e)))
            return@flow
        }

        try {
            execute(createEncryptStep(destinationFile), this)
        } catch (e: Exception) {
            // Encryption failure gets the same cleanup as the metadata step: the book directory is
            // deleted before Failed is emitted.
            deleteTextBook.deleteBookDirectory(downloadData.bookId.toString())
            emit(TaskState.Failed(Exception("Can't encrypt book", e)))
            return@flow
        }

        // This is emitted only when download, queue removal, metadata and encryption all passed;
        // the outcome of the map step does not affect it.
        emit(TaskState.Completed())
    }

    private fun createDeleteFromQueueStep(fileUrl: String) = Step(
        weight = 0.1f,
        task = DeleteDownloadFromQueueTask(fileUrl, deleteDownloadFromQueue)
    )

    private fun createDownloadFileStep(fileUrl: String, file: File) = Step(
        weight = 0.6f,
        task = DownloadTextBookFileTask(fileUrl, file, startDownloadFile, watchDownloadState, markTextBookFileAsReady)
    )

    private fun createEncryptStep(file: File) = Step(
        weight = 0.1f,
        task = EncryptTextBookTask(downloadData.bookId, file, encryptTextBook, isTextBookEncryptionEnabled)
    )

    /**
     * The book id, map list, flag, book and two lookups come in as parameters even though they are
     * also fields. The remaining dependencies are taken from the class.
     */
    private fun createDownloadMapStep(
        bookId: Long,
        mapFiles: List<MapFiles>,
        audiobook: Boolean,
        book: ConnectedBook?,
        getMapFileFromDatabase: GetMapFileFromDatabase,
        getMapFile: MapFileLocator
    ) = Step(
        weight = 0.1f,
        task = DownloadMapFileTask(
            bookId,
            mapFiles,
            audiobook,
            book,
            startDownloadMapFile,
            getMapFileFromDatabase,
            getMapFile,
            updateMapFileDatabaseField,
            watchDownloadState
        )
    )

    /**
     * Builds the 0.1-weight metadata step, keyed by the book id as a string, and runs it at once
     * on the given collector.
     */
    internal suspend fun addMetaData(file: File, collector: FlowCollector<TaskState>) {
        val addMetaDataStep = Step(
            weight = 0.1f,
            task = AddMetaDataTask(file, downloadData.bookId.toString(), addMetaToTextBookFile)
        )
        execute(addMetaDataStep, collector)
    }
}
