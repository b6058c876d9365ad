/*
 * Sealed root of all subscription kinds, exposing logo and cover drawable ids.
 */
package ru.torbevik.subscription.model

import androidx.annotation.DrawableRes

sealed class Subscription(
    name: Int,
    @DrawableRes val logo: Int,
    @DrawableRes val cover: Int
)
