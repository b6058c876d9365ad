/*
 * Decides whether to show the rate-us dialog and signals the view when it should. showRateUsDialog
 * runs in viewModelScope and asks the policy about the given trigger. Only when the policy allows
 * it does it increment the show counter and then emit dialogShowEvent, so the count is raised
 * before the dialog event goes out.
 */
package ru.torbevik.rateus.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.launch
import ru.torbevik.e0.l0.a.h.interactor.IncreaseDialogShowCount
import ru.torbevik.e0.l0.a.h.interactor.RateUsPopupPolicy
import ru.torbevik.rateus.action.RateDialogAction

class RateUsViewModel(
    private val shouldShowPopupRateUs: RateUsPopupPolicy,
    private val increaseDialogShowCount: IncreaseDialogShowCount
) : ViewModel() {

    val dialogShowEvent = LiveEvent<Unit>()

    fun showRateUsDialog(triggerFrom: RateDialogAction) {
        viewModelScope.launch {
            val shouldShow = shouldShowPopupRateUs.shouldShow(triggerFrom)
            if (!shouldShow) return@launch

            increaseDialogShowCount()
            dialogShowEvent.value = Unit
        }
    }
}
