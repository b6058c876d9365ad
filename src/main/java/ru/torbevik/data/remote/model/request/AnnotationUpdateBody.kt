/*
 * Gson body for a batch annotation sync: full Annotation objects to update and the ids of
 * annotations to delete.
 */
package ru.torbevik.data.remote.model.request

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.Annotation

data class AnnotationUpdateBody(
    @field:SerializedName("objects") val updateList: List<Annotation>,
    @field:SerializedName("deleted_objects") val deleteList: List<Long>
)
