/*
 * Gson model of a single book file response; every parameter has a default, so Kotlin emits a
 * no-arg constructor and absent keys keep those defaults.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class BookfileResponse(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("resource_uri")
    var resourceUri: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("seconds")
    var seconds: Int = 0,
    @SerializedName("bytes")
    var bytes: Long = 0L,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("order")
    var order: Int = 0
)
