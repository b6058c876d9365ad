/*
 * Request body that sends one identifier string through Gson under the key identifier.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

class CheckUserRequest(
        @SerializedName("identifier")
        val identifier: String
)
