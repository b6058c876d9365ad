/*
 * Exposes, once at construction, whether several subscription levels exist by negating the
 * single-level check.
 */
package ru.torbevik.paywall3

import androidx.lifecycle.ViewModel
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

internal class SingleSubscriptionViewModel(
    isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) : ViewModel() {
    val isMultipleSubscriptionsAvailable: Boolean = !isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()
}
