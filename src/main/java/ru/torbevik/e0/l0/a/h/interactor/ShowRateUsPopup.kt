/*
 * Picks and opens a rate-us dialog: the type from GetRateUsType selects either the Play Core
 * native flow or the custom dialog. The custom dialog is also the fallback when the native flow
 * throws. invokeRx exposes the same logic as an Rx Completable.
 */
package ru.torbevik.e0.l0.a.h.interactor

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import timber.log.Timber

/**
 * Decide popup type and start rate us dialog.
 */
internal class ShowRateUsPopup(
    private val getRateDialogTypeToShow: GetRateUsType,
    private val startCustomReviewFlow: StartCustomReviewFlow,
    private val startNativeReviewFlow: StartNativeReviewFlow,
) {
    suspend operator fun invoke(activity: FragmentActivity) {
        val type = getRateDialogTypeToShow()

        // Any type other than "native" goes straight to the custom dialog.
        if (type != "native") {
            startCustomReviewFlow.start(activity)
            return
        }

        try {
            startNativeReviewFlow(activity)
        } catch (throwable: Throwable) {
            Timber.e(Exception("Failed to start native review flow", throwable))
            startCustomReviewFlow.start(activity)
        }
    }

    /**
     * Cold: invoke runs in a new coroutine on each subscription, for Rx callers.
     */
    fun invokeRx(activity: FragmentActivity): Completable {
        return rxCompletable {
            invoke(activity)
        }
    }
}
