/*
 * Sealed Subscription subtype for buyable kinds, adding paywall, tab, info and button drawable
 * ids. PurchasableSubscriptionResolver returns only these.
 */
package ru.torbevik.subscription.model

import androidx.annotation.DrawableRes

sealed class PurchasableSubscription(
    name: Int,
    @DrawableRes logo: Int,
    @DrawableRes cover: Int,
    @DrawableRes val paywallBackground: Int,
    @DrawableRes val paywallTabBackground: Int,
    @DrawableRes val infoBackground: Int,
    @DrawableRes val buttonSelector: Int,
) : Subscription(name, logo, cover)
