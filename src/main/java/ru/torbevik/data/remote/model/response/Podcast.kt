/*
 * Response model for a podcast, read by Gson and Java-serializable. Each property is bound to its
 * snake_case JSON key by @SerializedName, and counters reuse the shared Counters type.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.torbevik.net.model.Counters

/**
 * Only subscriptionId is nullable, so every other field is declared non-null. Serializable lets
 * instances be passed whole.
 */
data class Podcast (
        @SerializedName("id")
        val id: Long,

        @SerializedName("resource_uri")
        val resourceUri: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("slug")
        val slug: String,

        @SerializedName("active_book_count")
        val activeBookCount: Int,

        @SerializedName("absolute_url")
        val absoluteUrl: String,

        @SerializedName("cover")
        val cover: String,

        @SerializedName("counters")
        val counters: Counters,

        @SerializedName("is_podcast")
        val isPodcast: Boolean,

        @SerializedName("type")
        val type: String,

        @SerializedName("subscription_id")
        val subscriptionId: String?
) : Serializable
