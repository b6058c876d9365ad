/*
 * Pairs response metadata with a shelf list taken from the JSON key objects.
 */
package ru.torbevik.net.model.shelves

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.MetaData

data class ShelvesAndMeta(
    val meta: MetaData,
    @SerializedName("objects")
    val shelves: List<Shelf>
) {
}
