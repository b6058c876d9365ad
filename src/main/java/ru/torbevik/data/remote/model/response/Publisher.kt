/*
 * Response model for a publisher, read by Gson and Java-serializable, with each property bound to
 * its JSON key.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.torbevik.net.model.Counters

/**
 * Unlike Podcast, every text field may be null. Only id and counters are declared non-null.
 */
data class Publisher (
        @SerializedName("id")
        val id: Long,

        @SerializedName("resource_uri")
        val resourceUri: String?,

        @SerializedName("slug")
        val slug: String?,

        @SerializedName("photo")
        val photo: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("counters")
        val counters: Counters
) : Serializable
