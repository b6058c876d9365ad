/*
 * A Gson model of one day's reading; the defaults give zero counts and the current time.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Reading done on one day: books opened, bytes read and reading sessions; isInStreak marks a day
 * that belongs to the current reading streak.
 */
class ReadStats(
        @SerializedName("books") var books: Int = 0,
        @SerializedName("bytes") var bytes: Int = 0,
        @SerializedName("date") var date: Date = Date(),
        @SerializedName("sessions") var sessions: Int = 0
) {
    /**
     * Declared outside the constructor, so it always starts false.
     */
    @SerializedName("is_in_streak")
    var isInStreak: Boolean = false
}
