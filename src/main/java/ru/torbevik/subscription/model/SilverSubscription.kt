/*
 * The single silver subscription instance, with logo, cover and the four paywall-related drawables
 * of a purchasable kind. Both resolvers return it for id 1.
 */
package ru.torbevik.subscription.model

import ru.torbevik.resources.color.ColorIds
import ru.torbevik.databinding4.DrawableIds

object SilverSubscription : PurchasableSubscription(
    name = ColorIds.subscription_silver,
    logo = DrawableIds.ic_subscription_logo_silver_24,
    cover = DrawableIds.ic_subscription_book_cover_silver,
    paywallBackground = DrawableIds.bg_paywall_silver,
    paywallTabBackground = DrawableIds.bg_paywall_tab_silver,
    infoBackground = DrawableIds.bg_book_subscription_info_silver,
    buttonSelector = DrawableIds.bg_button_silver_selector,
)
