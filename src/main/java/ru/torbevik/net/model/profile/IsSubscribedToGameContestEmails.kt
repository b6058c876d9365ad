/*
 * Single JSON flag saying whether game contest emails are enabled.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName

data class IsSubscribedToGameContestEmails(
    @SerializedName("is_subscribed_to_game_contest_emails")
    val isEnabled: Boolean
)
