/*
 * Binds to the loading service and tracks the download state of the current book's preview. Once
 * the binder arrives and the book LiveData has a value, previewFlow starts two watchers on the
 * preview ID: one mirrors every state into downloadResult, and the other waits for the first
 * Completed or Failed state and posts a message through the shared DownloadMessageViewModel.
 * downloadPreviewTextBook starts a separate download through the binder and fires
 * downloadSuccessEvent when it completes. Anything that uses downloadService needs the service to
 * be connected first.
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
import ru.torbevik.common.SingleLiveEvent
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.download.task.DownloadPreviewBookFragmentCompositeTask
import ru.torbevik.download.task.TaskState
import ru.torbevik.feature.download.manager.service.LoadingBinder
import ru.torbevik.feature.download.manager.service.LoadingService
import ru.torbevik.net.model.Book
import timber.log.Timber

class PreviewBookDownloadViewModel(
    private val bookId: Long,
    private val context: Context,
    private val showMessageViewModel: DownloadMessageViewModel,
    bookLiveData: LiveData<Book>,
) : ViewModel(), KoinComponent {

    val downloadResult: MutableLiveData<TaskState> = MutableLiveData()
    val downloadSuccessEvent = SingleLiveEvent<Unit>()

    private var downloadService: LoadingBinder? = null
    /**
     * Starts as false, so previewFlow does nothing until onServiceConnected flips it; the false
     * value also makes combine emit right away instead of waiting for a first value from this
     * side.
     */
    private val serviceConnected = MutableLiveData(false)
    private var statusJob: Job? = null
    private var terminateJob: Job? = null

    // Once the service is bound, follow the download status of the book's preview
    private val previewFlow: Flow<Unit> = serviceConnected.asFlow()
        .combine(bookLiveData.asFlow()) { isConnected, book ->
            isConnected to book
        }
        .map { (isConnected, book) ->
            if (isConnected) {
                // A book with no preview ID is skipped. Every new book value or reconnection
                // cancels the old watchers and starts new ones.
                book?.let { it.bookInfo.preview }?.let { previewId -> subscribeToDownloadStatus(previewId) }
            }
        }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            downloadService = binder as LoadingBinder
            serviceConnected.value = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            terminateJob?.cancel()
            statusJob?.cancel()
            // Pushing false re-runs the map step with isConnected false, so no new watchers are
            // started on the released binder.
            serviceConnected.value = false
            downloadService = null
        }
    }

    init {
        LoadingService.bind(context, serviceConnection)
        // The collection runs until viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            previewFlow.collect()
        }
    }

    override fun onCleared() {
        super.onCleared()
        LoadingService.unbind(context, serviceConnection)
    }

    private fun resolveDownloader(url: String, destinationFile: File): DownloadPreviewBookFragmentCompositeTask {
        return get { parametersOf(url, destinationFile) }
    }

    private fun handleDownloadResult(result: TaskState) {
        when (result) {
            is TaskState.Completed -> {
                showMessageViewModel.successMessage.value = R.string.downloaded_files_download_result_success
            }
            is TaskState.Failed -> {
                Timber.e(Exception("Error while downloading preview book fragment with id=$bookId", result.throwable))
                showMessageViewModel.errorMessage.value = R.string.something_wrong
            }
            else -> Unit
        }
    }

    /**
     * Each state from the binder is copied into downloadResult. A cancellation from
     * subscribeToDownloadStatus or the disconnect handler ends the job quietly, while other errors
     * are only logged.
     */
    private fun watchDownloadStatus(id: String): Job = viewModelScope.launch {
        try {
            downloadService!!.watchDownloadState(id).collect {
                downloadResult.value = it
            }
        } catch (t: Exception) {
            if (t is CancellationException) return@launch
            Timber.e(Exception("Error watching book downloading state", t))
        }
    }

    private fun watchTerminateDownloadStatus(id: String): Job = viewModelScope.launch {
        try {
            // Only the first Completed or Failed state is passed to handleDownloadResult;
            // earlier states are skipped.
            downloadService!!.watchDownloadState(id)
                .filter { it is TaskState.Completed || it is TaskState.Failed }
                .take(1)
                .collect {
                    handleDownloadResult(it)
                }
        } catch (t: Exception) {
            if (t is CancellationException) return@launch
            Timber.e(Exception("Error waiting book downloading completed status", t))
        }
    }

    /**
     * The old jobs are cancelled right away, but the new ones are stored from inside a launched
     * coroutine, so the fields still point to the cancelled jobs until that coroutine runs.
     */
    private fun subscribeToDownloadStatus(id: String) {
        terminateJob?.cancel()
        statusJob?.cancel()

        viewModelScope.launch {
            statusJob = watchDownloadStatus(id)
            terminateJob = watchTerminateDownloadStatus(id)
        }
    }


    /**
     * If the service is not yet connected, the !! throws a NullPointerException, which the catch
     * below reports as the generic error message.
     */
    fun downloadPreviewTextBook(bookTitle: String, previewTextBookFileUrl: String, destinationFile: File) {
        viewModelScope.launch {
            try {
                downloadService!!.startAndWatchDownload(
                    bookTitle,
                    previewTextBookFileUrl,
                    resolveDownloader(previewTextBookFileUrl, destinationFile)
                ).drop(1).collect {
                    if (it is TaskState.Completed) {
                        downloadSuccessEvent.value = Unit
                        // Cancelling the launched coroutine is the only way this collection stops.
                        // The CancellationException it throws is caught below and returns without
                        // a message.
                        cancel()
                    }
                }
            } catch (t: Exception) {
                if (t is CancellationException) return@launch
                Timber.e(Exception("Error while downloading preview book fragment with id=$bookId", t))
                showMessageViewModel.errorMessage.value = R.string.something_wrong
            }
        }
    }
}
