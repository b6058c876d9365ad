/*
 * Goal states are read by Gson from lowercase JSON strings. A string matching no constant becomes
 * null rather than throwing.
 */
package ru.torbevik.net.model.readinggoal

import com.google.gson.annotations.SerializedName

enum class ReadingGoalStatus {
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("done")
    DONE,
    @SerializedName("failed")
    FAILED,
    @SerializedName("interrupted")
    INTERRUPTED,
    @SerializedName("archived")
    ARCHIVED
}
