/*
 * Turns the dialog's rate and cancel clicks into stored rate statuses and LiveEvent signals for
 * the fragment. Work runs in viewModelScope, so it is cancelled once the view model is cleared.
 */
package ru.torbevik.rateus.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.feature.rate.us.R
import ru.torbevik.e0.l0.a.h.interactor.RatingChecker
import ru.torbevik.e0.l0.a.h.interactor.SetNegativeRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetPositiveRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetRejectRateStatus

internal class RateUsDialogViewModel(
    private val setPositiveRateStatus: SetPositiveRateStatus,
    private val setNegativeStatus: SetNegativeRateStatus,
    private val setRejectRateStatus: SetRejectRateStatus,
    private val isPositiveRate: RatingChecker
) : ViewModel() {

    val openStoreEvent: LiveEvent<Unit> = LiveEvent()

    val messageEvent: LiveEvent<Int> = LiveEvent()

    val dismissEvent: LiveEvent<Unit> = LiveEvent()

    private fun cancel() {
        viewModelScope.launch {
            setRejectRateStatus()
        }
    }

    /**
     * Good ratings save a positive status and then request the store. Other ratings save a
     * negative status, post the sad message resource id and ask for a dismiss. Each status call
     * finishes before its events are posted, because they run in order inside one coroutine. The
     * positive path posts no dismiss event.
     */
    private fun rate(rating: Int) {
        viewModelScope.launch {
            if (isPositiveRate.isGoodRating(rating)) {
                setPositiveRateStatus()
                openStoreEvent.value = Unit
            } else {
                setNegativeStatus()
                messageEvent.value = R.string.rate_us_sad_message
                dismissEvent.value = Unit
            }
        }
    }

    fun onCancelClicked() {
        cancel()
    }

    fun onRateClicked(rating: Int) {
        rate(rating)
    }
}
