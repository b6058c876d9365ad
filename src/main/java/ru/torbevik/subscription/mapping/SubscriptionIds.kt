/*
 * Maps each subscription to integer ids: id gives one number per subscription, and for purchasable
 * ones standardId reuses id while premiumId gives Silver 1 and Gold 3.
 */
package ru.torbevik.subscription.mapping

import ru.torbevik.subscription.model.GoldSubscription
import ru.torbevik.subscription.model.GreenSubscription
import ru.torbevik.subscription.model.PurchasableSubscription
import ru.torbevik.subscription.model.PurpleSubscription
import ru.torbevik.subscription.model.SilverSubscription
import ru.torbevik.subscription.model.Subscription

/**
 * The subscription id of a subscription: the first id that [SubscriptionResolver] maps to it.
 */
val Subscription.id: Int
    get() = when (this) {
        // The when has no else, so a new subscription type stops compilation until it gets an id
        // here.
        GreenSubscription -> 0
        SilverSubscription -> 1
        GoldSubscription -> 2
        PurpleSubscription -> 4
    }

/**
 * The lowest and the highest subscription id a purchasable subscription is sold for
 * ([PurchasableSubscriptionResolver]): Silver only 1, Gold 2 (premium) and 3 (premium with audio
 * books).
 */
val PurchasableSubscription.standardId: Int get() = id

/**
 * Silver's premium id equals its standard id, 1.
 */
val PurchasableSubscription.premiumId: Int
    get() = when (this) {
        SilverSubscription -> 1
        GoldSubscription -> 3
    }
