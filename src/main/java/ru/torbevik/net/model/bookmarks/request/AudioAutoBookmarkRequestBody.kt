/*
 * Gson request body that reports an audiobook listening position: the position in seconds within a
 * file of a book, plus a version and a device name that may be null.
 */
package ru.torbevik.net.model.bookmarks.request

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.torbevik.net.typeadapters.StringUtcToDateGsonAdapter

/**
 * Only bookmarkedAt goes through StringUtcToDateGsonAdapter; deviceName and bookmarkedAt are var,
 * so they can be reassigned before sending.
 */
class AudioAutoBookmarkRequestBody(
    @SerializedName("position")
    val positionInSeconds: Long,

    @SerializedName("file")
    val file: Long,

    @SerializedName("book")
    val bookId: Long,

    @SerializedName("version")
    val version: Long?,

    @SerializedName("device_name")
    var deviceName: String?,

    @JsonAdapter(StringUtcToDateGsonAdapter::class)
    @SerializedName(value = "bookmarked_at")
    var bookmarkedAt: Date
)
