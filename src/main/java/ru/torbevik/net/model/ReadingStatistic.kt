/*
 * Holds per-book reading totals parsed by Gson and derives pages and speed: bytes are split into
 * 900-byte pages, and time is taken as seconds.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

class ReadingStatistic {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("time")
    var time: Int = 0

    @SerializedName("bytes_total")
    var bytes: Int = 0

    @SerializedName("sessions")
    var sessions: Int = 0

    @SerializedName("book")
    var bookId: Int = -1

    private val hours: Float
        get() = time / 60f / 60f

    val pages: Int
        get() = bytes / BYTES_PER_PAGE

    val speed: Float
        get() {
            var mSpeed = 13.333f
            val hours = hours
            // Example: 3600 seconds and 9000 bytes give 1 hour and 10 pages, so the speed is 10
            // pages per hour.
            val speed = pages / hours

            // fall back to a default speed when there is no reading time or no pages
            if (hours != 0f && speed != 0f) {
                mSpeed = speed
            }
            return mSpeed
        }

    companion object {
        const val BYTES_PER_PAGE = 900
    }
}
