package ru.torbevik.rateus.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f.g.a.a
import kotlinx.coroutines.launch
import ru.torbevik.feature.rate.us.R
import ru.torbevik.e0.l0.a.h.interactor.RatingChecker
import ru.torbevik.e0.l0.a.h.interactor.SetNegativeRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetPositiveRateStatus
import ru.torbevik.e0.l0.a.h.interactor.SetRejectRateStatus

class RateUsDialogViewModel(
    private val setPositiveRateStatus: SetPositiveRateStatus,
    private val setNegativeStatus: SetNegativeRateStatus,
    private val setRejectRateStatus: SetRejectRateStatus,
    private val isPositiveRate: RatingChecker
) : ViewModel() {

    /**
     * One-shot UI events emitted after the rating status is stored.
     */
    val openStoreEvent: a<Unit> = a()

    val messageEvent: a<Int> = a()

    val dismissEvent: a<Unit> = a()

    private fun cancel() {
        viewModelScope.launch {
            setRejectRateStatus()
        }
    }

    /**
     * The status is always stored before any event is emitted, so the UI reacts only after the
     * write completes.
     */
    private fun rate(rating: Int) {
        viewModelScope.launch {
            // A good rating leads to the store; any other rating shows a sad message and then
            // requests dismissal.
            if (isPositiveRate.isGoodRating(rating)) {
                setPositiveRateStatus()
                openStoreEvent.o(Unit)
            } else {
                setNegativeStatus()
                messageEvent.o(R.string.rate_us_sad_message)
                // Dismissal is requested only for a negative rating; a positive one leaves closing
                // to the view.
                dismissEvent.o(Unit)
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
