/*
 * Immutable Gson payload for one reading event on a book: the preview flag, the part, a timestamp,
 * the character offset and the characters per page.
 */
package ru.torbevik.net.model.statistic

import com.google.gson.annotations.SerializedName

class ReadStatisticsServerModel(
        @SerializedName("book") val bookId: Long,
        @SerializedName("is_preview") val isPreview: Boolean,
        @SerializedName("part") val part: String,
        @SerializedName("time") val timeStamp: Long,
        @SerializedName("chars_offset") val charsOffset: Int,
        @SerializedName("chars_page") val charsPage: Int
)
