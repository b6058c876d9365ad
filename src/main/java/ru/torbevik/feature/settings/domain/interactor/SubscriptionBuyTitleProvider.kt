/*
 * Chooses the string resource for the subscription purchase title. When hasSingleSubscriptionLevel
 * returns true it uses one shared title; otherwise it picks a title by subscription class.
 */
package ru.torbevik.feature.settings.domain.interactor

import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.subscription.model.GoldSubscription
import ru.torbevik.subscription.model.SilverSubscription
import ru.torbevik.subscription.model.Subscription

internal class SubscriptionBuyTitleProvider(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck,
) {

    fun titleFor(identity: Subscription) = when {
        // This check runs before any type test, so while it returns true even an unexpected
        // Subscription subtype gets the singular title instead of an exception.
        isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel() ->
            R.string.settings_subscription_buy_singular

        // SilverSubscription maps to the standard title and GoldSubscription to the premium title;
        // any other subtype throws IllegalArgumentException.
        identity is SilverSubscription ->
            R.string.settings_subscription_buy_standard

        identity is GoldSubscription ->
            R.string.settings_subscription_buy_premium

        else -> throw IllegalArgumentException("Unexpected subscription type id [$identity].")
    }
}
