/*
 * Gson model of a podcast entry with identity, text, cover, nested Counters and type fields; all
 * parameters have defaults, so missing keys keep them.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.Counters

data class PodcastResponse(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("resource_uri")
    var resourceUri: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("active_book_count")
    var activeBookCount: Int = 0,
    @SerializedName("absolute_url")
    var absoluteUrl: String? = null,
    @SerializedName("cover")
    var cover: String? = null,
    @SerializedName("counters")
    var counters: Counters? = null,
    @SerializedName("is_podcast")
    var isPodcast: Boolean = false,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("subscription_id")
    var subscriptionId: String? = null
)
