/*
 * Gson request body that sends listening statistics as an "objects" array. Each entry serializes
 * uuid, seconds, book_id and a date field written through StringUtcToDateGsonAdapter.
 */
package ru.galtezo.audioplayer.data.net.body

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.torbevik.net.typeadapters.StringUtcToDateGsonAdapter
import java.io.Serializable
import java.util.Date

data class StatisticsBody(
    @SerializedName("objects") private val objects: List<ListenStatistics>
) : Serializable {
    /**
     * All fields are private, so they are set only through the constructor and are otherwise
     * reached only by Gson during serialization.
     */
    data class ListenStatistics(
        @SerializedName("uuid") private var uuid: String,
        @SerializedName("seconds") private var seconds: Long,
        @SerializedName("book_id") private var bookId: Long,
        @JsonAdapter(StringUtcToDateGsonAdapter::class) @SerializedName("date") private var date: Date
    )
}
