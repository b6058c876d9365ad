/*
 * Backs a settings screen with a support link, flags for credit payments and extra settings, and
 * the total size of downloaded book files. The init block starts two coroutines in viewModelScope.
 * One computes the file size, and the other checks credit payments. onClearFiles deletes all
 * files. On success it fires a one-shot event, recomputes the size and sends analytics with "yes".
 * On failure it logs the error and sends analytics with "no".
 */
package ru.torbevik.settings.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.credit.domain.interactor.ShouldShowCreditPayments
import ru.torbevik.ui.di.FeatureChecker
import ru.torbevik.feature.settings.domain.interactor.GetTotalBookFilesSizeInMbInteractor
import ru.torbevik.feature.settings.domain.interactor.HelpUrlProvider
import ru.torbevik.feature.settings.language.domain.LanguageSettingsAvailability
import ru.torbevik.textbook.files.DeleteAllFiles
import timber.log.Timber

internal class SettingsViewModel(
    getSupportLinkUseCase: HelpUrlProvider,
    shouldShowCreditPayments: ShouldShowCreditPayments,
    isLanguageSettingsEnabled: LanguageSettingsAvailability,
    isUserDeviceManagementEnabled: FeatureChecker,
    private val getTotalBookFilesSizeInMb: GetTotalBookFilesSizeInMbInteractor,
    private val deleteAllFiles: DeleteAllFiles
) : ViewModel() {

    /**
     * Read once when the view model is constructed.
     */
    val supportLink = getSupportLinkUseCase.getHelpUrl()
    val inAppSubscriptionReady = MutableLiveData(false)
    /**
     * The block runs when first observed and emits a single value, which is true if either
     * language settings or device management is available.
     */
    val additionalSettingsVisible = liveData {
        emit(isLanguageSettingsEnabled.isAvailable() || isUserDeviceManagementEnabled.isEnabled)
    }

    /**
     * Stays null until the first size calculation finishes.
     */
    val booksSizeInMb = MutableLiveData<Double?>()

    /**
     * A one-shot signal, set only after a successful deletion, so the screen reacts once instead
     * of on every re-observation.
     */
    val clearCacheEvent = LiveEvent<Unit>()

    init {
        calculateBooksSize()
        viewModelScope.launch {
            // Failures are logged rather than thrown, so inAppSubscriptionReady stays false
            // when the check fails.
            runCatching { shouldShowCreditPayments() }
                .onSuccess { inAppSubscriptionReady.value = it }
                .onFailure { Timber.e(Exception("Error trying to show credit payments", it)) }
        }
    }

    private fun calculateBooksSize() {
        // Also called after clearing files, so the shown size reflects the deletion.
        viewModelScope.launch { booksSizeInMb.value = getTotalBookFilesSizeInMb() }
    }

    fun onClearFiles() {
        viewModelScope.launch {
            runCatching { deleteAllFiles() }
                .onSuccess {
                    clearCacheEvent.value = Unit

                    // Recalculates the size because the previous value is stale after deletion.
                    calculateBooksSize()

                    sendClearCacheAnalytics(true)
                }
                .onFailure {
                    Timber.e(Exception("Error on clear cache", it))
                    sendClearCacheAnalytics(false)
                }
        }
    }

    private fun sendClearCacheAnalytics(success: Boolean) {
        // The "success" parameter records "yes" or "no" depending on which branch of onClearFiles
        // called this.
        EventBuilder(R.string.event_settings_clearCache)
            .put("success", if (success) "yes" else "no")
            .sendToEventLogger()
    }
}
