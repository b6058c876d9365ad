/*
 * Gson-mapped reply to a citations patch, with string lists for created, updated and deleted
 * citations, plus a list of errors.
 */
package ru.torbevik.net.model.citations

import com.google.gson.annotations.SerializedName

data class PatchUserCitationsResponse(
    @SerializedName("created")
    val createdCitations: List<String>,
    @SerializedName("updated")
    val updatedCitations: List<String>,
    @SerializedName("deleted")
    val deletedCitations: List<String>,
    @SerializedName("errors")
    val errors: List<String>
)
