/*
 * Maps a numeric id to a buyable subscription: 1 gives Silver, and 2 and 3 both give Gold. Any
 * other id, including 0 and 4, throws IllegalArgumentException.
 */
package ru.torbevik.subscription.mapping

import ru.torbevik.subscription.model.GoldSubscription
import ru.torbevik.subscription.model.PurchasableSubscription
import ru.torbevik.subscription.model.SilverSubscription

internal class PurchasableSubscriptionResolver {

    fun purchasableSubscriptionFor(id: Int): PurchasableSubscription {
        return when (id) {
            1 -> SilverSubscription
            2,
            3 -> GoldSubscription
            else -> throw IllegalArgumentException("Unexpected purchasable subscription id: $id")
        }
    }
}
