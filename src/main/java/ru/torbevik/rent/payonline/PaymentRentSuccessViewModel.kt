/*
 * Gives the success screen binding the credit count and a flag for showing credit info.
 */
package ru.torbevik.rent.payonline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import ru.torbevik.credit.domain.interactor.GetCreditsCount
import ru.torbevik.credit.domain.interactor.ShouldShowCreditsInfo

class PaymentRentSuccessViewModel(
    private val shouldShowCreditsInfo: ShouldShowCreditsInfo,
    getCreditCount: GetCreditsCount,
) : ViewModel() {

    /**
     * Read once at construction, so later changes to the count are not shown.
     */
    val creditCount: LiveData<Int> = MutableLiveData(getCreditCount.countCredits())

    /**
     * The block runs when the LiveData first gets an active observer.
     */
    val shouldShowCredits = liveData {
        emit(shouldShowCreditsInfo())
    }
}
