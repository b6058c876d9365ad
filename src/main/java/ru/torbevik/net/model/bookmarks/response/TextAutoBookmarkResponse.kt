/*
 * Gson model of a text auto-bookmark returned by the server, mirroring the text request's part,
 * xpath, offset, book and preview fields. It adds the server's bookmark time, the server's current
 * time and a resource URI.
 */
package ru.torbevik.net.model.bookmarks.response

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.torbevik.net.typeadapters.TimestampToDateGsonAdapter

/**
 * Every date parses through TimestampToDateGsonAdapter. The JSON key "server_time" maps to
 * serverBookmarkedAt, the only nullable date. As a data class it gains equals and copy, unlike the
 * audio response.
 */
@Keep
data class TextAutoBookmarkResponse(
    @SerializedName("part")
    val part: String,
    @SerializedName("time")
    @JsonAdapter(TimestampToDateGsonAdapter::class)
    val time: Date,
    @SerializedName("offset")
    val offset: Long,
    @SerializedName("xpath")
    val xpath: String,
    @SerializedName("server_time")
    @JsonAdapter(TimestampToDateGsonAdapter::class)
    val serverBookmarkedAt: Date?,
    @SerializedName("server_time_now")
    @JsonAdapter(TimestampToDateGsonAdapter::class)
    val serverTimeNow: Date,

    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("book")
    val bookId: Long,

    @SerializedName("is_preview")
    val isPreview: Boolean,

    @SerializedName("version")
    val version: Long?,
    @SerializedName("device_name")
    val deviceName: String?
)
