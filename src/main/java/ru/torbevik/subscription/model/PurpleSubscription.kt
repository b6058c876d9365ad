/*
 * The single purple subscription instance, with only logo and cover and not purchasable;
 * SubscriptionResolver returns it for id 4.
 */
package ru.torbevik.subscription.model

import ru.torbevik.resources.color.ColorIds
import ru.torbevik.databinding4.DrawableIds

object PurpleSubscription : Subscription(
    name = ColorIds.subscription_purple,
    logo = DrawableIds.ic_subscription_logo_purple_24,
    cover = DrawableIds.ic_subscription_book_cover_purple,
)
