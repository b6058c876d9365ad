/*
 * Maps each subscription kind to its string resource id.
 */
package ru.torbevik.subscription.mapping

import ru.torbevik.subscription.model.GoldSubscription
import ru.torbevik.subscription.model.GreenSubscription
import ru.torbevik.subscription.model.PurpleSubscription
import ru.torbevik.subscription.model.SilverSubscription
import ru.torbevik.subscription.model.Subscription
import ru.torbevik.databinding4.StringIds

internal class SubscriptionNameMapper {

    /**
     * Subscription is sealed and all four objects are listed, so no else branch is needed. A new
     * kind fails to compile here until it is mapped.
     */
    fun nameResource(identity: Subscription): Int = when (identity) {
        SilverSubscription -> StringIds.identity_name_silver
        GoldSubscription -> StringIds.identity_name_gold
        GreenSubscription -> StringIds.identity_name_green
        PurpleSubscription -> StringIds.identity_name_purple
    }
}
