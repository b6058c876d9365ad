/*
 * Response model that Gson fills from JSON holding email, password and gender strings.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

class AutoregPromoteResponse(
        @SerializedName("email")
        val email: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("gender")
        val gender: String
)
