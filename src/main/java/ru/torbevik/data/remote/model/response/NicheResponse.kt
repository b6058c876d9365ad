/*
 * Gson model of a niche: id, name, slug, picture and description, defaulting to 0 and null when
 * keys are missing.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName

data class NicheResponse(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("picture")
    var picture: String? = null,
    @SerializedName("description")
    var description: String? = null
)
