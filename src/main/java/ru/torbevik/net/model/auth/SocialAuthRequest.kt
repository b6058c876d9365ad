/*
 * Gson body for social sign-in that carries the provider name, access token, social id and
 * consumer key, plus an optional email and notification consent that stay null unless given.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

internal class SocialAuthRequest(
        @SerializedName("provider")
        val provider: String,
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("social_id")
        val socialId: String,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("is_accepting_email_notifications")
        val agreed: Boolean? = null,
        @SerializedName("oauth_consumer_key")
        val consumerKey: String
)
