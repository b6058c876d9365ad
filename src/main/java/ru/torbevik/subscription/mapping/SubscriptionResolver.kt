/*
 * Maps a numeric id to any subscription kind: 0 gives Green, 1 Silver, 2 and 3 both Gold, and 4
 * Purple. Ids below 0 or above 4 throw IllegalArgumentException.
 */
package ru.torbevik.subscription.mapping

import ru.torbevik.subscription.model.GoldSubscription
import ru.torbevik.subscription.model.GreenSubscription
import ru.torbevik.subscription.model.PurpleSubscription
import ru.torbevik.subscription.model.SilverSubscription
import ru.torbevik.subscription.model.Subscription

internal class SubscriptionResolver {

    fun subscriptionFor(id: Int): Subscription {
        return when (id) {
            0 -> GreenSubscription
            1 -> SilverSubscription
            2,
            3 -> GoldSubscription
            4 -> PurpleSubscription
            else -> throw IllegalArgumentException("Unexpected subscription id: $id")
        }
    }
}
