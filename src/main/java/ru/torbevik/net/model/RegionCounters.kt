/*
 * A serializable Gson model of a region's text, audio and book counts, each defaulting to zero.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegionCounters(
        @SerializedName("text") val text: Int = 0,
        @SerializedName("audio") val audio: Int = 0,
        @SerializedName("books") val books: Int = 0
) : Serializable
