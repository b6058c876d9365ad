/*
 * Gson model for an error body whose messages are not tied to any single field.
 */
package ru.torbevik.net.model.readinggoal

import com.google.gson.annotations.SerializedName

data class ReadingGoalErrorResponse(
    @SerializedName("non_field_errors")
    val nonFieldErrors: List<String>
)
