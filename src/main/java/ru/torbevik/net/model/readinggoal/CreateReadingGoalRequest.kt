/*
 * Gson request body for creating a reading goal: how many books to read, and within how many days.
 */
package ru.torbevik.net.model.readinggoal

import com.google.gson.annotations.SerializedName

data class CreateReadingGoalRequest(
    @SerializedName("target_value")
    val targetBooksCount: Int,
    @SerializedName("target_days")
    val targetPeriodInDays: Int
)
