/*
 * Request body that wraps one token string, which Gson writes under the key token.
 */
package ru.torbevik.net.model.auth

import com.google.gson.annotations.SerializedName

class AutoregMergeRequest(
        @SerializedName("token")
        val token: String
)
