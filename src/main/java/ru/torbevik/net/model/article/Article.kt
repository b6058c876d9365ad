/*
 * Holds one article as Gson reads it from JSON, with each property bound to its wire key by
 * @SerializedName, so Kotlin names such as magazineTitle and coverUrl differ from keys like
 * magazine_name and cover.
 */
package ru.torbevik.net.model.article

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets an instance go through Java serialization. Every property is non-null in
 * Kotlin, but Gson does not enforce that when a key is missing.
 */
data class Article(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("magazine_name") val magazineTitle: String,
    @SerializedName("cover") val coverUrl: String,
    @SerializedName("content") val contentUrl: String,
    @SerializedName("preview") val previewUrl: String,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("description") val description: String,
    @SerializedName("author_name") val authorName: String,
    @SerializedName("subscription_id") val subscriptionId: String,
    @SerializedName("is_available_for_user") val isAvailableForUser: Boolean
) : Serializable
