/*
 * Gson request body that reports a text reading position as a part, an xpath and an offset inside
 * it, for a book. It also carries a preview flag, an optional version and device name, and the
 * time of the bookmark.
 */
package ru.torbevik.net.model.bookmarks.request

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.torbevik.net.typeadapters.TimestampToDateGsonAdapter

@Keep
data class TextAutoBookmarkRequestBody(
    @SerializedName("offset")
    val offset: Long,
    @SerializedName("part")
    val part: String,
    @SerializedName("device_name")
    val deviceName: String?,
    @SerializedName("version")
    val version: Long?,
    @SerializedName("xpath")
    val xpath: String,
    @SerializedName("book")
    val bookId: Long,
    @SerializedName("is_preview")
    val isPreview: Boolean,

    @JsonAdapter(TimestampToDateGsonAdapter::class)
    @SerializedName(value = "time")
    val time: Date
)
