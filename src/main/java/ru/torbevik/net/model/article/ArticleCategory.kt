/*
 * Groups magazines under a named category that Gson reads from JSON through the @SerializedName
 * keys.
 */
package ru.torbevik.net.model.article

import com.google.gson.annotations.SerializedName

import ru.torbevik.net.model.magazine.Magazine

class ArticleCategory(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("magazines") val magazines: List<Magazine>
)
