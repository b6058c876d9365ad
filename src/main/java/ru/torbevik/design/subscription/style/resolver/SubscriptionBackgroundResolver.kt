/*
 * Picks the header background drawable for a subscription level by asking SubscriptionResolver for
 * the subscription and choosing by its runtime type.
 */
package ru.torbevik.design.subscription.style.resolver

import androidx.annotation.DrawableRes
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.subscription.model.PurchasableSubscription

/**
 * Background of a subscription's header by its level (the subscription id, 0..4, of
 * [SubscriptionResolver]): the paywall background of a purchasable subscription, the cover of the
 * others.
 */
class SubscriptionBackgroundResolver {

    class SubscriptionBackground(@DrawableRes val backgroundRes: Int)

    /**
     * A new SubscriptionResolver is built on every call. For example, a PurchasableSubscription
     * result yields its paywallBackground, and any other result yields its cover.
     */
    fun forLevel(level: Int): SubscriptionBackground {
        val subscription = SubscriptionResolver().subscriptionFor(level)
        return SubscriptionBackground(
            if (subscription is PurchasableSubscription) subscription.paywallBackground else subscription.cover
        )
    }
}
