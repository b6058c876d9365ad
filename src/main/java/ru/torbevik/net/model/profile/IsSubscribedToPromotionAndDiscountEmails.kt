/*
 * Single JSON flag saying whether promotion and discount emails are enabled.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName

data class IsSubscribedToPromotionAndDiscountEmails(
    @SerializedName("is_subscribed_to_promotion_and_discount_emails")
    val isEnabled: Boolean
)
