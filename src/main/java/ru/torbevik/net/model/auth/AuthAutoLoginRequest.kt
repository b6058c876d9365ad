/*
 * Gson body that carries a single token string under the key token.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

internal class AuthAutoLoginRequest(
        @SerializedName("token")
        val token: String
)
