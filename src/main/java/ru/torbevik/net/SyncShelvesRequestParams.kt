/*
 * Gson body for syncing shelves: updated statuses go under objects, and deleted items are listed
 * as strings under deleted_objects.
 */
package ru.torbevik.net

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.OfflineShelfStatus

data class SyncShelvesRequestParams(
    @SerializedName("objects") val updatedItems: List<OfflineShelfStatus>,
    @SerializedName("deleted_objects") val deletedItems: List<String>
)
