/*
 * Series record filled by Gson. Every constructor parameter has a default, so Kotlin emits a
 * no-arg constructor, and keys absent from the JSON keep these defaults; order is the only mutable
 * field.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Series(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("active_book_count") val activeBookCount: Int = 0,
    @SerializedName("absolute_url") val absoluteUrl: String? = null,
    @SerializedName("resource_uri") val resourceUri: String? = null,
    @SerializedName("order") var order: Int = 0,
    @SerializedName("is_followed_by_user") val isFollowedByUser: Boolean = false,
    @SerializedName("counters") val counters: Counters? = null,
    @SerializedName("cover") val cover: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("subscription_id") val subscriptionId: String? = null,
    @SerializedName("author") val author: Author? = null,
    @SerializedName("is_podcast") val isPodcast: Boolean = false
) : Serializable {

    /**
     * Prefers the books value from counters and falls back to activeBookCount when that gives
     * null, e.g. with no counters and activeBookCount 7 the result is 7.
     */
    val bookCount: Int
        get() = counters?.books ?: activeBookCount
}
