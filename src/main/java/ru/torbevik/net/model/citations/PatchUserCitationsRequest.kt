/*
 * Gson request body: Annotation objects go under "objects", and citation URIs to delete go under
 * "deleted_objects".
 */
package ru.torbevik.net.model.citations

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.Annotation

data class PatchUserCitationsRequest(
    @SerializedName("objects")
    val citationsToPatches: List<Annotation>,
    @SerializedName("deleted_objects")
    val citationsToDeleteUri: List<String>
)
