/*
 * Builds the payment title annotation text for a subscription type id. When only one subscription
 * level exists a generic annotation is used for any id; otherwise id 1 uses the standard text
 * filled with the standard book counter, and ids 2 and 3 the premium text with the pro book
 * counter.
 */
package ru.torbevik.ui.payment.usecase

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class PaymentAnnotationFormatter(
    private val resources: Resources,
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck,
    private val getFormattedBookCounters: LocalizedCounters
) {

    fun buildAnnotation(subscriptionTypeId: Int): String {
        // Checked first, so an unknown id does not throw in the single-level case.
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            resources.getString(R.string.payment_title_annotation_subscription)
        } else when (subscriptionTypeId) {
            1 -> resources.getString(
                R.string.payment_title_annotation_standard,
                getFormattedBookCounters.getLocalizedCounters().standardBooks
            )
            2, 3 -> resources.getString(
                R.string.payment_title_annotation_premium,
                getFormattedBookCounters.getLocalizedCounters().proBooks
            )
            else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
        }
    }
}
