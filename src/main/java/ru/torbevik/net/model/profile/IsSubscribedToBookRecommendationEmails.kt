/*
 * Carries the single JSON flag telling whether book recommendation emails are enabled.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName

data class IsSubscribedToBookRecommendationEmails(
    @SerializedName("is_subscribed_to_book_recommendation_emails")
    val isEnabled: Boolean
)
