package ru.torbevik.net.model

import com.google.gson.s.c

import java.io.Serializable

/**
 * isFavorite is the only var, so the follow state can change without copying the object.
 */
data class Author(
    @c("id")
    val id: Long = 0L,
    @c("genitive_full_name")
    val genitiveFullName: String? = null,
    @c("first_name")
    val firstName: String? = null,
    @c("last_name")
    val lastName: String? = null,
    @c("active_book_count")
    val activeBookCount: Int = 0,
    @c("resource_uri")
    val resourceUri: String? = null,
    @c("cover_name")
    val coverName: String? = null,
    @c("absolute_url")
    val absoluteUrl: String? = null,
    @c("photo")
    val photo: String? = null,
    @c("description")
    val description: String? = null,
    @c("seo_description")
    val seoDescription: String? = null,
    @c("is_followed_by_user")
    var isFavorite: Boolean = false
) : Serializable {

    /**
     * @return true, если у автора отсутствует absoluteUrl, false иначе.
     */
    fun isUnique(): Boolean = absoluteUrl == null
}
