/*
 * Holds the state of the access-limiting screen. On creation it logs a screen-shown event and
 * loads the attached device count. refreshAccessStatus re-caches the user's devices, reloads the
 * count and checks whether access is now granted, with progressVisible set around the whole
 * refresh. Results go out as LiveData fields that the fragment observes. Click handlers log
 * analytics and start a refresh, ask for the devices page, or call signOut.refresh().
 */
package ru.torbevik.e0.e.g.e.a.accessblocked

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.common.EventTracker
import ru.torbevik.feature.auth.limiting.analytics.events.AccessLimitingEvents
import ru.torbevik.feature.auth.limiting.usecase.IsAccessGranted
import ru.torbevik.feature.auth.limiting.profile.ProfileLinkListener
import ru.torbevik.userdevices.domain.CacheUserDevices
import ru.torbevik.userdevices.domain.GetUserDeviceCount
import ru.torbevik.common.SingleLiveEvent

class AccessBlockedViewModel(
    private val signOut: ProfileLinkListener,
    private val cacheUserDevices: CacheUserDevices,
    private val isAccessGranted: IsAccessGranted,
    private val analyticsV2: EventTracker,
    private val getUserDeviceCount: GetUserDeviceCount
) : ViewModel() {

    val refreshEvent = SingleLiveEvent<Unit>()
    val progressVisible = MutableLiveData<Boolean>()
    val messageEvent = SingleLiveEvent<Int>()
    val accessGrantedTrigger = SingleLiveEvent<Unit>()
    val deviceCount = MutableLiveData<Int>()
    val accessGrantedEvent = SingleLiveEvent<Unit>()
    val accessBlockedEvent = SingleLiveEvent<Unit>()

    init {
        analyticsV2.trackEvent(AccessLimitingEvents.screenShown())

        loadUserDeviceCount()
    }

    /**
     * This starts its own coroutine and is never awaited, so callers carry on before deviceCount
     * updates.
     */
    private fun loadUserDeviceCount() {
        viewModelScope.launch {
            deviceCount.value = getUserDeviceCount()
        }
    }

    /**
     * Both the refresh button (true) and every resume (false) use this, and the flag only controls
     * the blocked message.
     */
    fun refreshAccessStatus(notifyIfBlocked: Boolean) {
        viewModelScope.launch {
            progressVisible.value = true

            // Any throwable from caching skips the count reload and access check. The error string
            // id goes to messageEvent and the spinner is hidden before returning, so the button
            // does not keep spinning.
            try {
                cacheUserDevices()
            } catch (e: Throwable) {
                messageEvent.value = R.string.access_limiting_to_many_devices_refresh_error
                progressVisible.value = false
                return@launch
            }

            loadUserDeviceCount()

            if (isAccessGranted()) {
                // postValue delivers on a later main-thread pass, while accessGrantedEvent is set
                // at once. So the granted message is dispatched before the fragment removes
                // itself.
                accessGrantedTrigger.postValue(Unit)
                accessGrantedEvent.value = Unit
            } else if (notifyIfBlocked) {
                // The "blocked" message is only shown for an explicit refresh by the user
                accessBlockedEvent.value = Unit
            }

            progressVisible.value = false
        }
    }

    fun onManageClicked() {
        // The fragment reacts to this by opening the devices page with its activity.
        refreshEvent.postValue(Unit)
        analyticsV2.trackEvent(AccessLimitingEvents.manageDevicesClicked())
    }

    fun onRefreshClicked() {
        analyticsV2.trackEvent(AccessLimitingEvents.refreshClicked())
        refreshAccessStatus(true)
    }

    fun onScreenResumed() {
        refreshAccessStatus(false)
    }

    fun onSignOutClicked() {
        signOut.refresh()
    }
}
