/*
 * Maps a subscription type id to a settings title string resource. When hasSingleSubscriptionLevel
 * returns true, one shared title is used for every id.
 */
package ru.torbevik.feature.settings.domain.interactor

import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class SubscriptionTitleProvider(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck,
) {
    fun titleFor(subscriptionTypeId: Int): Int = when {
        // This check runs before the id tests, so any id, even an unknown one, gets the singular
        // title here. Ids 2 and 3 share one title, and any other id throws
        // IllegalArgumentException.
        isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel() ->
            R.string.fragment_settings_subscription_singular

        subscriptionTypeId == 1 ->
            R.string.fragment_settings_subscription_base

        subscriptionTypeId == 2 ->
            R.string.fragment_settings_subscription_pro

        subscriptionTypeId == 3 ->
            R.string.fragment_settings_subscription_pro

        else -> throw IllegalArgumentException("Unexpected subscription type id [$subscriptionTypeId].")
    }
}
