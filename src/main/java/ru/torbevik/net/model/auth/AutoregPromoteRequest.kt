package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

/**
 * Turns the automatically registered account into a full one with an e-mail and password; a null
 * agreed is left out of the body.
 */
class AutoregPromoteRequest(
        @SerializedName("email")
        val email: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("is_accepting_email_notifications")
        val agreed: Boolean? = null
)
