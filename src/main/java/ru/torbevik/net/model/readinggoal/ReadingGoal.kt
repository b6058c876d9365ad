/*
 * Gson model of a reading goal as received in JSON. It holds progress toward a book target over a
 * period of days, plus the goal's status.
 */
package ru.torbevik.net.model.readinggoal

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.torbevik.net.typeadapters.StringUtcNoZToDateGsonAdapter

data class ReadingGoal(
    @SerializedName("id")
    val id: Long,
    @SerializedName("created_at")
    @JsonAdapter(StringUtcNoZToDateGsonAdapter::class)
    val createdAt: Date,
    @SerializedName("user")
    val user: Int,
    @SerializedName("status")
    val status: ReadingGoalStatus,
    @SerializedName("current_value")
    val currentValue: Int,
    @SerializedName("target_value")
    val targetValue: Int,
    @SerializedName("target_days")
    val targetDays: Int
)
