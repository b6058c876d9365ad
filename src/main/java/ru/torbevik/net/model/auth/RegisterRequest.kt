/*
 * Gson body for registration; the private constructor leaves two factories, one that fills email,
 * password, notification consent and identifier, and one that fills only identifier.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

internal class RegisterRequest private constructor(
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("password")
        val password: String? = null,
        @SerializedName("is_accepting_email_notifications")
        val isEmailNotificationsEnabled: Boolean? = null,
        @SerializedName("identifier")
        val identifier: String? = null) {

    companion object {
        /**
         * Consent is nullable, so a caller can pass null and, under Gson's default settings, the
         * key is left out of the JSON.
         */
        fun userRegisterRequest(email: String, password: String, isEmailNotificationsEnabled: Boolean?, identifier: String): RegisterRequest {
            return RegisterRequest(email, password, isEmailNotificationsEnabled, identifier)
        }

        /**
         * Only identifier is set, so every other field stays null.
         */
        fun autoregRegisterRequest(identifier: String): RegisterRequest {
            return RegisterRequest(identifier = identifier)
        }
    }
}
