/*
 * Gson model of an audio auto-bookmark returned by the server. It holds the position in seconds in
 * a file of a book, the client's bookmark time, and the server's own bookmark time and current
 * time. It also carries the resource URI, an optional version and an optional device name.
 */
package ru.torbevik.net.model.bookmarks.response

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.torbevik.net.typeadapters.StringUtcToDateGsonAdapter

/**
 * All three dates parse through StringUtcToDateGsonAdapter, and serverBookmarkedAt alone is typed
 * nullable. Gson sets fields by reflection here, so a missing key can still leave a non-null-typed
 * field null or zero.
 */
@Keep
class AudioAutoBookmarkResponse(
    @SerializedName("position")
    val positionInSeconds: Long,

    @SerializedName("file")
    val file: Long,

    @SerializedName("bookmarked_at")
    @JsonAdapter(StringUtcToDateGsonAdapter::class)
    val bookmarkedAt: Date,

    @SerializedName("server_bookmarked_at")
    @JsonAdapter(StringUtcToDateGsonAdapter::class)
    val serverBookmarkedAt: Date?,

    @SerializedName("server_time_now")
    @JsonAdapter(StringUtcToDateGsonAdapter::class)
    val serverTimeNow: Date,

    @SerializedName("resource_uri")
    val resourceUri: String,

    @SerializedName("book")
    val bookId: Long,

    @SerializedName("version")
    val version: Long?,

    @SerializedName("device_name")
    val deviceName: String?
)
