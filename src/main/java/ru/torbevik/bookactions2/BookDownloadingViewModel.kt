/*
 * Tracks and drives the download of one book's text file through a bound loading service. Binding
 * in init sets a downloading flag, and combining that flag with the book data starts two per-file
 * watchers once both the connection and a book with a file are present. One watcher copies each
 * download state into downloadResult. The other ignores the current state and turns later
 * completion or failure into messages on the shared message view model. The public start and
 * cancel methods reach the service through the binder stored on connection.
 */
package ru.torbevik.bookactions2

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.feature.download.manager.domain.model.DownloadData
import ru.torbevik.download.task.DownloadTextBookCompositeTask
import ru.torbevik.download.task.TaskState
import ru.torbevik.feature.download.manager.service.LoadingBinder
import ru.torbevik.feature.download.manager.service.LoadingService
import ru.torbevik.net.model.Book
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import java.io.File
import java.util.concurrent.CancellationException
import timber.log.Timber
import com.hadilq.liveevent.LiveEvent

class BookDownloadingViewModel(
    private val bookId: Long,
    private val context: Context,
    private val showMessageViewModel: DownloadMessageViewModel,
    bookLiveData: LiveData<Book?>
) : ViewModel(), KoinComponent {

    /**
     * Set when the service connects and cleared again when it disconnects.
     */
    private var service: LoadingBinder? = null
    /**
     * Jobs of the two watchers; both are cancelled before new ones start and when the service
     * disconnects.
     */
    private var statusJob: Job? = null
    private var downloadJob: Job? = null

    val downloadResult: MutableLiveData<TaskState> = MutableLiveData<TaskState>()
    val actionEvent: LiveEvent<Unit?> = LiveEvent<Unit?>()

    private val downloadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * combine emits only after both sources have emitted once, then again whenever either changes.
     * A reconnection or a book update therefore re-runs applyDownloadStatus. For example, true
     * with a book whose file is "a" starts watchers for "a"; a later book with file "b" cancels
     * them and starts new ones.
     */
    private val downloadStatusFlow: Flow<Unit> = combine(
        downloadingState.asFlow(),
        bookLiveData.asFlow()
    ) { downloading, data ->
        return@combine downloading to data
    }.map {
        val downloading = it.first
        val bookData = it.second

        // While unbound or before the book loads nothing happens here; on disconnect the watchers
        // are cancelled by the connection callback instead.
        if (downloading && bookData != null) {
            val audio = bookData.bookInfo.isAudioBook
            val bookFile = bookData.bookInfo.bookfile

            if (bookFile != null) {
                applyDownloadStatus(audio, bookFile)
            }
        }
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = binder as LoadingBinder
            // The flag is raised only after the binder is stored, so the watchers launched through
            // the flow find a non-null service.
            downloadingState.value = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Watchers are cancelled before the binder is dropped.
            statusJob?.cancel()
            downloadJob?.cancel()
            downloadingState.value = false
            service = null
        }
    }

    init {
        // collect() has no action; it only drives the side effects in the map step, and it runs
        // until viewModelScope is cancelled when the view model is cleared.
        LoadingService.Companion.bind(context, serviceConnection)
        viewModelScope.launch {
            downloadStatusFlow.collect()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unbinding here pairs with the bind in init.
        LoadingService.Companion.unbind(context, serviceConnection)
    }


    /**
     * Resolves a new task from Koin with no qualifier, passing the download data and target file
     * as parameters.
     */
    private fun createDownloadRequest(downloadData: DownloadData, file: File): DownloadTextBookCompositeTask {
        return getKoin().get(DownloadTextBookCompositeTask::class, null) {
            parametersOf(downloadData, file)
        }
    }

    private fun applyDownloadStatus(audio: Boolean?, bookFile: String?) {
        // Cancelling first means that, even when the checks below return early, watchers for a
        // previous file stop.
        statusJob?.cancel()
        downloadJob?.cancel()

        // статус загрузки отслеживается только для текстовых книг
        if (audio == null || audio) {
            return
        }

        if (bookFile == null || bookFile.isEmpty()) {
            Timber.e(Exception("Book file url is null or empty for book with id=[$bookId]"))
            return
        }

        // Both watchers are separate launches in viewModelScope, not children of this coroutine,
        // so each job outlives it until it is cancelled.
        viewModelScope.launch {
            downloadJob = watchDownloadStatus(bookFile, audio)
            statusJob = watchTerminateDownloadStatus(bookFile)
        }
    }

    private fun watchDownloadStatus(bookFile: String, audio: Boolean): Job {
        return viewModelScope.launch {
            try {
                service!!.watchDownloadState(bookFile).collect {
                    if (!audio) {
                        downloadResult.value = it
                    }
                }

            } catch (ex: Exception) {
                // On the JVM the coroutine CancellationException is this same class, so cancelling
                // a job ends the watcher without logging.
                if (ex is CancellationException) {
                    return@launch
                }

                Timber.e(Exception("Error watching book downloading state", ex))
            }
        }
    }

    private fun watchTerminateDownloadStatus(bookFile: String): Job {
        return viewModelScope.launch {
            try {
                // текущее состояние пропускаем, реагируем только на последующие
                @Suppress("MoveLambdaOutsideParentheses")
                service!!.watchDownloadState(bookFile).drop(1).collect {
                    // Completed shows the success string and Failed logs its throwable and shows
                    // the generic error; other states are ignored.
                    when (it) {
                        is TaskState.Completed -> {
                            showMessageViewModel.successMessage.value =
                                R.string.downloaded_files_download_result_success
                        }

                        is TaskState.Failed -> {
                            Timber.e(Exception("Error while downloading book with id=$bookId", it.throwable))
                            showMessageViewModel.errorMessage.value = R.string.something_wrong
                        }

                        else -> {}
                    }
                }
            } catch (ex: Exception) {
                if (ex is CancellationException) {
                    return@launch
                }

                Timber.e(Exception("Error waiting book downloading completed status", ex))
            }
        }
    }

    fun cancelDownload(bookFileUrl: String) {
        viewModelScope.launch {
            try {
                service!!.cancelDownload(bookFileUrl)

            } catch (exception: Exception) {
                // Failures are only logged; no message reaches the user.
                Timber.e(Exception("Can't delete book", exception))
            }
        }
    }


    /**
     * Запуск загрузки файла и ожидание её завершения.
     */
    fun downloadTextBook(downloadData: DownloadData, destinationFile: File) {
        viewModelScope.launch {
            try {
                @Suppress("MoveLambdaOutsideParentheses")
                service!!.startAndWatchDownload(
                    fileUrl = downloadData.url(),
                    fileName = downloadData.fileName(),
                    downloadRequest = createDownloadRequest(
                        downloadData = downloadData,
                        file = destinationFile
                    )
                ).drop(1).collect {
                    // The first emission is dropped. On Completed the event fires, then cancel()
                    // stops this coroutine, which ends the collection with a CancellationException
                    // that the catch below returns on silently.
                    if (it is TaskState.Completed) {
                        actionEvent.value = Unit
                        cancel()
                    }
                }

            } catch (ex: Exception) {
                if (ex is CancellationException) {
                    return@launch
                }

                // Any other failure, including one thrown while creating the request, is logged
                // and shown as the generic error.
                Timber.e(Exception("Error while downloading book with id=$bookId", ex))
                showMessageViewModel.errorMessage.value = R.string.something_wrong
            }
        }
    }


    /**
     * Запуск загрузки файла (без ожидания результата).
     */
    fun startDownloadTextBook(downloadData: DownloadData, destinationFile: File) {
        // Only the start call runs here. States for a watched file reach downloadResult through
        // watchDownloadStatus.
        viewModelScope.launch {
            try {
                @Suppress("MoveLambdaOutsideParentheses")
                service!!.startDownload(
                    fileUrl = downloadData.url(),
                    fileName = downloadData.fileName(),
                    downloadRequest = createDownloadRequest(
                        downloadData = downloadData,
                        file = destinationFile
                    )
                )

            } catch (ex: Exception) {
                // Every exception from the start call is logged and shown as the generic error.
                Timber.e(Exception("Error while downloading book with id=$bookId", ex))
                showMessageViewModel.errorMessage.value = R.string.something_wrong
            }
        }
    }
}
