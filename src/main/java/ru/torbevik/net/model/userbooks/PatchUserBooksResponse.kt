/*
 * Result of a batch change: created, updated and deleted entries as string lists, each possibly
 * absent, plus errors as one string.
 */
package ru.torbevik.net.model.userbooks

import com.google.gson.annotations.SerializedName

class PatchUserBooksResponse(
    @SerializedName("created") val created: List<String>? = null,
    @SerializedName("updated") val updated: List<String>? = null,
    @SerializedName("deleted") val deleted: List<String>? = null,
    @SerializedName("errors") val errors: String? = null
)
