/*
 * Paging metadata mapped from JSON keys, with total_count going into totalCount; Envelope checks
 * next and previous to decide emptiness.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

data class MetaData(
        @SerializedName("limit") val limit: Int = 0,
        @SerializedName("offset") val offset: Int = 0,
        @SerializedName("next") val next: String? = null,
        @SerializedName("previous") val previous: String? = null,
        @SerializedName("total_count") val totalCount: Int = 0
)
