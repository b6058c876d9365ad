/*
 * Gson model of a batch annotation update result: created and updated annotations, deleted ids,
 * and two maps from a key to its error messages.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.Annotation

data class AnnotationUpdateResponse(
    @SerializedName("created")
    val created: List<Annotation>,
    @SerializedName("updated")
    val updated: List<Annotation>,
    @SerializedName("deleted")
    val deleted: List<Long>,
    @SerializedName("errors")
    val errors: Map<String, List<String>>,
    @SerializedName("unidentified_errors")
    val unidentifiedErrors: Map<String, List<String>>
)
