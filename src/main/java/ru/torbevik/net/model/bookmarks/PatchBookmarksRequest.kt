/*
 * Gson request body for a bookmark patch, pairing bookmarks to send under "objects" with resource
 * URIs to delete under "deleted_objects".
 */
package ru.torbevik.net.model.bookmarks

import com.google.gson.annotations.SerializedName

import ru.torbevik.net.model.Bookmark

data class PatchBookmarksRequest(
    @SerializedName("objects")
    val citationsToPatch: List<Bookmark>,

    @SerializedName("deleted_objects")
    val citationsToDeleteUri: List<String>
)
