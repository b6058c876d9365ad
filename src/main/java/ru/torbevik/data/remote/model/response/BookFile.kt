/*
 * Gson model of one book file: byte and second counts, an ordering position, a title and two URL
 * fields.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds the object without calling a constructor and an
 * absent key leaves even a non-null field null.
 */
data class BookFile(
    @SerializedName("bytes")
    val bytes: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("order")
    val order: Int,
    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("seconds")
    val seconds: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String
)
