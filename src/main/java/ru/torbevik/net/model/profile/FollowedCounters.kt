/*
 * Counts of followed authors, series and book sets; keys missing from JSON stay zero.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName

data class FollowedCounters(
    @SerializedName("author")
    val author: Int = 0,
    @SerializedName("series")
    val series: Int = 0,
    @SerializedName("bookset")
    val bookset: Int = 0
)
