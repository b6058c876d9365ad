package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable for Java serialization, while Gson names map JSON keys to properties.
 */
data class MapFiles(
        val id: Long,
        val url: String,
        @SerializedName("book") val bookId: Long,
        @SerializedName("audiobook") val audiobookId: Long,
        @SerializedName("modified") val updatedAt: String,
        @Transient // This annotation needs to exclude field from json serialization
        var savedAt: String?
) : Serializable
