/*
 * Holds per-category counts from JSON, bound by key, and each count defaults to 0 when Kotlin code
 * leaves it out.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Counters(
        @SerializedName("text") val text: Int = 0,
        @SerializedName("audio") val audio: Int = 0,
        @SerializedName("books") val books: Int = 0,
        @SerializedName("free") val free: Int = 0,
        @SerializedName("synced") val synced: Int = 0,
        @SerializedName("podcast") val podcast: Int = 0
) : Serializable
