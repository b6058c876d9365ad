/*
 * Drives the subscribe button for one series. subscriptionState starts from
 * series.isFollowedByUser, switches to LOADING while a request runs, then settles on the new state
 * or falls back to the previous one. toggleSubscription is the UI entry point: it refuses to
 * subscribe while the default notification channel is off, logs analytics, and calls
 * changeSubscriptionStatus, which picks the request from the current state. Results leave as
 * one-shot LiveEvents: subscriptionEvents on success, errorResId on request failure, and errorText
 * carrying the channel id. Subclasses can override the four message resources.
 */
package ru.torbevik.feature.series.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.e0.u.flag.SubscriptionMessage
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Series
import ru.torbevik.ui.views.SubscriptionButtonView
import ru.torbevik.util.network.checkResponse
import timber.log.Timber
import com.hadilq.liveevent.LiveEvent

open class SeriesSubscriptionViewModel(
    private val series: Series,
    private val api: MyBookApi,
    private val appNotificationManager: AppNotificationManager
) : ViewModel() {

    val subscriptionState: MutableLiveData<SubscriptionButtonView.State> = MutableLiveData(
        if (series.isFollowedByUser) {
            SubscriptionButtonView.State.SUBSCRIBED
        } else {
            SubscriptionButtonView.State.UNSUBSCRIBED
        }
    )
    val subscriptionEvents = LiveEvent<SubscriptionMessage>()
    val errorResId = LiveEvent<Int>()
    val errorText = LiveEvent<String>()

    /**
     * A Retrofit HttpException means the server replied with an error status, so the
     * operation-specific fallback is kept. Any other throwable, such as an IOException, becomes
     * the connection-error text.
     */
    private fun resolveErrorMessage(throwable: Throwable, @StringRes fallbackResId: Int): Int {
        return if (throwable is HttpException) {
            fallbackResId
        } else {
            R.string.error_internet_connection
        }
    }

    /**
     * Only the blocked-notification branch of toggleSubscription passes letUsPush as true, which
     * adds let_us_push=yes to the event.
     */
    private fun trackSubscriptionChange(subscribe: Boolean, letUsPush: Boolean) {
        EventBuilder(R.string.series_subscription).apply {
            put("action", if (subscribe) "subscribe" else "unsubscribe")
            put("name", series.name)
            if (letUsPush) {
                put("let_us_push", "yes")
            }
        }.sendToEventLogger()
    }

    fun changeSubscriptionStatus() = viewModelScope.launch {
        // A null state means nothing to toggle, so no request starts.
        val nonNullStatus = subscriptionState.value ?: return@launch
        // Set before the request so that a second toggleSubscription returns early until this one
        // finishes.
        subscriptionState.value = SubscriptionButtonView.State.LOADING
        when (nonNullStatus) {
            SubscriptionButtonView.State.SUBSCRIBED -> unsubscribeFromSeries()
            SubscriptionButtonView.State.UNSUBSCRIBED -> subscribeForSeries()
            else -> {
                // 'LOADING' status can't be
            }
        }
    }

    /**
     * Example: when UNSUBSCRIBED with the default channel disabled, it posts the channel id to
     * errorText, logs an event and sends no request. When SUBSCRIBED, it logs an unsubscribe event
     * and starts the unsubscribe request.
     */
    fun toggleSubscription() {
        val status = subscriptionState.value ?: return
        when (status) {
            SubscriptionButtonView.State.LOADING -> return
            SubscriptionButtonView.State.UNSUBSCRIBED -> {
                if (!appNotificationManager.isDefaultChannelEnabled()) {
                    errorText.value = appNotificationManager.getDefaultChannelId()
                    trackSubscriptionChange(false, true)
                    return
                }
            }
            else -> Unit
        }
        // Logged before the request runs, so the event records the attempt whether or not it
        // succeeds.
        trackSubscriptionChange(status == SubscriptionButtonView.State.UNSUBSCRIBED, false)
        changeSubscriptionStatus()
    }

    /**
     * Must run on the main thread because it sets LiveData values directly. On any failure the
     * state returns to UNSUBSCRIBED, undoing the LOADING set by changeSubscriptionStatus.
     */
    suspend fun subscribeForSeries() {
        try {
            api.subscribeToSeries(series.id).await().checkResponse()
            subscriptionState.value = SubscriptionButtonView.State.SUBSCRIBED
            subscriptionEvents.value = SubscriptionMessage(subscribeSuccessMessage(), true)
        } catch (e: Throwable) {
            Timber.e(Exception("Failed to subscribe to series", e))
            subscriptionState.value = SubscriptionButtonView.State.UNSUBSCRIBED
            errorResId.value = resolveErrorMessage(e, subscribeFailedMessage())
        }
    }

    /**
     * Mirrors subscribeForSeries: success sets UNSUBSCRIBED and emits a message flagged false,
     * while any failure restores SUBSCRIBED and posts an error id.
     */
    suspend fun unsubscribeFromSeries() {
        try {
            api.unSubscribeFromSeries(series.id).await().checkResponse()
            subscriptionState.value = SubscriptionButtonView.State.UNSUBSCRIBED
            subscriptionEvents.value = SubscriptionMessage(unsubscribeSuccessMessage(), false)
        } catch (e: Throwable) {
            Timber.e(Exception("Failed to unsubscribe from series", e))
            subscriptionState.value = SubscriptionButtonView.State.SUBSCRIBED
            errorResId.value = resolveErrorMessage(e, unsubscribeFailedMessage())
        }
    }

    /**
     * Each of these four hooks is used only when building the success message or the error
     * fallback.
     */
    @StringRes
    protected open fun subscribeSuccessMessage(): Int = R.string.series_subscribe_success

    @StringRes
    protected open fun subscribeFailedMessage(): Int = R.string.series_subscribe_failed

    @StringRes
    protected open fun unsubscribeSuccessMessage(): Int = R.string.series_unsubscribe_success

    @StringRes
    protected open fun unsubscribeFailedMessage(): Int = R.string.series_unsubscribe_failed
}
