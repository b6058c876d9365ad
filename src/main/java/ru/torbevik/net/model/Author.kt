/*
 * Holds author data that Gson fills from the JSON keys named in SerializedName; isFavorite is the
 * only var, so it can change on an existing instance while every other field stays fixed.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * As a data class, equality and hashCode use all twelve constructor fields, isFavorite included,
 * so toggling it makes an instance unequal to an otherwise identical copy.
 */
data class Author(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("genitive_full_name")
    val genitiveFullName: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("active_book_count")
    val activeBookCount: Int = 0,
    @SerializedName("resource_uri")
    val resourceUri: String? = null,
    @SerializedName("cover_name")
    val coverName: String? = null,
    @SerializedName("absolute_url")
    val absoluteUrl: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("seo_description")
    val seoDescription: String? = null,
    @SerializedName("is_followed_by_user")
    var isFavorite: Boolean = false
) : Serializable {

    /**
     * @return true, если у автора отсутствует absoluteUrl, false иначе.
     */
    fun isUnique(): Boolean = absoluteUrl == null
}
