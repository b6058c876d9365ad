/*
 * On each resume, checks accessLimitingFeature.isGranted() and, only when it returns true, asks
 * the IsAccessGranted use case in viewModelScope, emitting true once through accessState if that
 * use case reports no access.
 */
package ru.torbevik.auth.limiting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ru.torbevik.common.SingleLiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.feature.auth.limiting.access.AccessChecker
import ru.torbevik.feature.auth.limiting.usecase.IsAccessGranted
import timber.log.Timber

class AccessLimitingViewModel(
    private val isAccessGranted: IsAccessGranted,
    private val accessLimitingFeature: AccessChecker
) : ViewModel() {

    val accessState = SingleLiveEvent<Boolean>()

    fun onResume() {
        if (!accessLimitingFeature.isGranted()) return

        viewModelScope.launch {
            // Only a denial sets the event; an exception from the use case is logged and leaves
            // accessState untouched.
            runCatching { if (!isAccessGranted()) accessState.value = true }
                .onFailure { Timber.e(Exception("Failed to obtain access state", it)) }
        }
    }

}
