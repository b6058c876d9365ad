/*
 * Gives the UI in-app update state as LiveData. When an update is needed, it posts one callback
 * that starts the update flow with whatever Activity the UI passes in.
 */
package ru.torbevik.inappupdates.presentation.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.feature.inappupdates.domain.interactor.AwaitDownloadFailure
import ru.torbevik.feature.inappupdates.domain.interactor.AwaitDownloadFinished
import ru.torbevik.feature.inappupdates.domain.interactor.IsAppNeedsToUpdate
import ru.torbevik.feature.inappupdates.domain.interactor.IsUpdateNeedsInstall
import ru.torbevik.feature.inappupdates.domain.interactor.RequestAppUpdate

class AppUpdateViewModel(
    private val isAppNeedsToUpdate: IsAppNeedsToUpdate,
    private val requestAppUpdate: RequestAppUpdate,
    private val awaitDownloadFinished: AwaitDownloadFinished,
    private val awaitDownloadFailure: AwaitDownloadFailure,
    private val isUpdateNeedsInstall: IsUpdateNeedsInstall,
) : ViewModel() {

    /**
     * Each builder block runs once the LiveData gains an active observer, suspends until its
     * condition is met, then emits Unit a single time.
     */
    val downloadFinishedLiveData: LiveData<Unit> = liveData {
        awaitDownloadFinished()
        emit(Unit)
    }
    val downloadFailedLiveData: LiveData<Unit> = liveData {
        awaitDownloadFailure()
        emit(Unit)
    }
    /**
     * Emits only when an update is waiting to be installed; otherwise it never gets a value.
     */
    val isUpdateDownloaded: LiveData<Unit> = liveData {
        if (isUpdateNeedsInstall()) emit(Unit)
    }
    val activityRequests: LiveEvent<(Activity) -> Unit> = LiveEvent()

    init {
        viewModelScope.launch {
            if (!isAppNeedsToUpdate()) return@launch
            // Hands over a request that is run once an activity is available
            activityRequests.setValue {
                // The request runs in viewModelScope, so it is cancelled if the ViewModel is
                // cleared before it finishes.
                viewModelScope.launch {
                    requestAppUpdate(it)
                }
            }
        }
    }
}
