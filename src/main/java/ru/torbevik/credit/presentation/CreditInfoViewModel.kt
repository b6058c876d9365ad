/*
 * Three LiveData streams (whether to show credit info, a credit count text and an
 * additional-credit text) all derive from one shared trigger. Each time refresh sets the trigger,
 * every switchMap discards its previous block and starts a new liveData coroutine. That coroutine
 * calls its interactor and emits a result, or a fallback value if the call throws.
 */
package ru.torbevik.credit.presentation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.R
import ru.torbevik.credit.domain.interactor.GetAdditionalCreditCount
import ru.torbevik.credit.domain.interactor.GetCreditsCount
import ru.torbevik.credit.domain.interactor.ShouldShowCreditsInfo
import timber.log.Timber

class CreditInfoViewModel(
    private val resources: Resources,
    private val getCreditCount: GetCreditsCount,
    private val shouldShowCreditsInfo: ShouldShowCreditsInfo,
    private val getAdditionalCreditCount: GetAdditionalCreditCount
) : ViewModel() {

    private val trigger = SingleLiveEvent<Unit>()

    val shouldShowCreditInfoLiveData: LiveData<Boolean> = trigger.switchMap {
        liveData {
            try {
                emit(shouldShowCreditsInfo())
            } catch (ignored: Exception) {
                // Any failure hides the credit info instead of propagating the error.
                emit(false)
                Timber.e(Exception("Can't show credit info", ignored))
            }
        }
    }

    val creditCountLiveData: LiveData<String> = trigger.switchMap {
        liveData {
            val creditsCount = try {
                getCreditCount.countCredits()
            } catch (exception: Exception) {
                Timber.e(Exception("Can't get credit count", exception))
                // Emitting an empty string and returning skips the plural formatting below.
                emit("")
                return@liveData
            }
            // creditsCount both selects the plural form and fills the placeholder, so 3 picks the
            // form for 3 and inserts "3".
            emit(resources.getQuantityString(R.plurals.credit_count, creditsCount, creditsCount))
        }
    }

    val additionalCreditCountLiveData: LiveData<String> = trigger.switchMap {
        liveData {
            // Only the count lookup falls back to an empty text; emitting the result is not guarded
            val additionCredits = try {
                getAdditionalCreditCount()
            } catch (exception: Exception) {
                Timber.e(Exception("Can't get additional credit count", exception))
                emit("")
                return@liveData
            }
            when {
                // Zero shows the subscription prompt; any other value, negatives included, is
                // pluralized and wrapped in addition_credit_count.
                additionCredits == 0 -> emit(resources.getString(R.string.get_subscription_for_credits))
                else -> emit(
                    resources.getString(
                        R.string.addition_credit_count,
                        resources.getQuantityString(
                            R.plurals.credit_count,
                            additionCredits,
                            additionCredits
                        )
                    )
                )
            }
        }
    }

    init {
        // Loads the first values on construction, so observers receive data without calling
        // refresh.
        refresh()
    }

    fun refresh() {
        // LiveData.setValue must run on the main thread.
        trigger.value = Unit
    }
}
