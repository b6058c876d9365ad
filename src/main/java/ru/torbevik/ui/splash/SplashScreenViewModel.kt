/*
 * Runs the splash startup sequence on creation and on retry, and reports progress and outcome
 * through one-shot LiveEvents. It posts Loading and creates an automatic registration if no
 * credentials are stored. Then it loads the required data, syncs the profile and loads
 * subscription SKU details, in that order. Any failure is logged, posts Retry and stops the run;
 * success emits exactly one of the authorized or not-authorized events.
 */
package ru.torbevik.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.hadilq.liveevent.LiveEvent
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.billing.subs.sku.SubscriptionSkuDetailsLoader
import ru.torbevik.data.interactor.GetRequiredDataUseCase
import ru.torbevik.feature.profile.interactor.SyncProfile
import ru.torbevik.partner.usecase.CreateAutoregAndAuthorizeUseCase
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

@Suppress("LongParameterList")
internal class SplashScreenViewModel(
    private val getRequiredDataUseCase: GetRequiredDataUseCase,
    private val createAutoregAndAuthorizeUseCase: CreateAutoregAndAuthorizeUseCase,
    private val authorizationCredentialsGateway: UserAuthStore,
    private val isUserAuthorizedGateway: IsUserAuthorizedGateway,
    private val loadGPlayBillingSubscriptionSkuDetails: SubscriptionSkuDetailsLoader,
    private val syncProfile: SyncProfile,
) : ViewModel() {

    /**
     * LiveEvent delivers each value to an observer only once, so a recreated fragment does not
     * replay navigation.
     */
    val notAuthorizedEvent = LiveEvent<Unit>()
    val authorizedEvent = LiveEvent<Unit>()

    val statusEvent = LiveEvent<Status>()

    init {
        loadNecessaryData()
    }

    private fun isUserAuthorized() = isUserAuthorizedGateway.authorized

    private fun loadNecessaryData() = viewModelScope.launch {
        statusEvent.value = StatusView.FACTORY.loading()
        try {
            if (authorizationCredentialsGateway.get() == null) createAutoregAndAuthorizeUseCase.run()
            getRequiredDataUseCase.get()
            syncProfile()
            loadGPlayBillingSubscriptionSkuDetails.loadSkuDetails()
        } catch (e: Throwable) {
            timber.log.Timber.e(Exception("Error while loading data on splash screen", e))
            statusEvent.value = StatusView.FACTORY.retry()
            return@launch
        }

        // Reached only when every step succeeded; the authorization check runs after any
        // autoregistration above.
        emitAuthResult()
    }

    private fun emitAuthResult() {
        if (isUserAuthorized()) {
            authorizedEvent.value = Unit
        } else {
            notAuthorizedEvent.value = Unit
        }
    }

    /**
     * Starts a new run of the whole sequence, beginning again with Loading.
     */
    fun reloadData() {
        loadNecessaryData()
    }
}
