/*
 * Wraps the logo of the subscription that SubscriptionResolver returns for a level, creating a new
 * resolver on each call and caching nothing.
 */
package ru.torbevik.design.subscription.style.resolver

import androidx.annotation.DrawableRes
import ru.torbevik.subscription.mapping.SubscriptionResolver

/**
 * Icon of a subscription by its level (the subscription id, 0..4, of [SubscriptionResolver]): the
 * subscription's logo.
 */
class SubscriptionIconResolver {

    class SubscriptionIcon(@DrawableRes val iconRes: Int)

    fun forLevel(level: Int): SubscriptionIcon =
        SubscriptionIcon(SubscriptionResolver().subscriptionFor(level).logo)
}
