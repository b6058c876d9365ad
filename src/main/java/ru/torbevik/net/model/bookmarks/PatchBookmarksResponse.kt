/*
 * Gson model of a bookmark patch result, holding string lists of created, updated and deleted
 * entries plus an errors string.
 */
package ru.torbevik.net.model.bookmarks

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, the class gets a no-argument constructor, so any key
 * missing from the JSON stays null.
 */
class PatchBookmarksResponse(
    @SerializedName("created")
    val created: List<String>? = null,

    @SerializedName("updated")
    val updated: List<String>? = null,

    @SerializedName("deleted")
    val deleted: List<String>? = null,

    @SerializedName("errors")
    val errors: String? = null
)
