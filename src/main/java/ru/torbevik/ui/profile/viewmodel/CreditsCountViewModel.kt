/*
 * Exposes the credit count and whether credit info should be shown as two LiveData values, each
 * produced by a coroutine that runs once the LiveData is observed.
 */
package ru.torbevik.ui.profile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import ru.torbevik.credit.domain.interactor.GetCreditsCount
import ru.torbevik.credit.domain.interactor.ShouldShowCreditsInfo

internal class CreditsCountViewModel(
    private val getCreditCount: GetCreditsCount,
    private val shouldShowCreditsInfo: ShouldShowCreditsInfo,
) : ViewModel() {
    val creditsCount = liveData {
        emit(getCreditCount.countCredits())
    }

    val isCreditCountVisible = liveData {
        emit(shouldShowCreditsInfo())
    }
}
