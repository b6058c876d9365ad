package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

/**
 * A changed shelf as the shelves sync sends it; both fields default to null.
 */
data class OfflineShelfStatus(
        @SerializedName("name") var name: String? = null,
        @SerializedName("source") var source: String? = null
)
