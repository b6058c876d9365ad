/*
 * Rubric id and name. Because every field has a default, Gson gets a no-argument constructor, and
 * absent fields keep those defaults.
 */
package ru.torbevik.net.model.rubric

import com.google.gson.annotations.SerializedName

data class FavoriteRubric(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("name")
    val name: String = ""
)
