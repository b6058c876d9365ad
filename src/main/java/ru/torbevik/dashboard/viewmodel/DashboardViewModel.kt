/*
 * Exposes whether the audio dashboard is available, as read once from DashboardSplitChecker when
 * the view model is built.
 */
package ru.torbevik.dashboard.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.torbevik.dashboard.domain.interactor.DashboardPrefetcher
import ru.torbevik.dashboard.domain.interactor.DashboardSplitChecker

class DashboardViewModel(
    private val isAudioDashboardAvailable: DashboardSplitChecker,
    isRecommendationsBlockAvailable: DashboardPrefetcher
) : ViewModel() {

    /**
     * Holds the checker's value from construction. Later changes reach observers only through
     * direct writes to this LiveData.
     */
    val audioAvailable: MutableLiveData<Boolean> = MutableLiveData(isAudioDashboardAvailable.isDashboardSplitEnabled())

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }
}
