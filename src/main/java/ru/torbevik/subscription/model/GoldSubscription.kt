/*
 * The single gold subscription instance, with logo and cover plus paywall, paywall tab, info and
 * button drawables. Both resolvers return it for ids 2 and 3.
 */
package ru.torbevik.subscription.model

import ru.torbevik.resources.color.ColorIds
import ru.torbevik.databinding4.DrawableIds

object GoldSubscription : PurchasableSubscription(
    name = ColorIds.subscription_gold,
    logo = DrawableIds.ic_subscription_logo_gold_24,
    cover = DrawableIds.ic_subscription_book_cover_gold,
    paywallBackground = DrawableIds.bg_paywall_gold,
    paywallTabBackground = DrawableIds.bg_paywall_tab_gold,
    infoBackground = DrawableIds.bg_book_subscription_info_gold,
    buttonSelector = DrawableIds.bg_button_gold_selector,
)
