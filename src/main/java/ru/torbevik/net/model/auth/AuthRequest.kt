/*
 * Gson body for an auth request; the private constructor means it can only be built through two
 * factories, one with email, password and identifier, the other with identifier alone.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

internal class AuthRequest private constructor(
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("password")
        val password: String? = null,
        @SerializedName("identifier")
        val identifier: String
) {
    companion object {
        fun userAuthRequest(email: String, password: String, identifier: String): AuthRequest
                = AuthRequest(email, password, identifier)

        /**
         * Email and password stay null here, so with Gson's default settings they are left out of
         * the JSON.
         */
        fun autoregAuthRequest(identifier: String): AuthRequest = AuthRequest(identifier = identifier)
    }
}
