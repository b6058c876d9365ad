/*
 * Gson body for syncing shelf books: changed statuses go under objects, and removed entries are
 * listed as strings under deleted_objects.
 */
package ru.torbevik.net

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.OfflineShelvesBooksStatus

data class SyncShelvesBooksRequestParams(
    @SerializedName("objects") val changedStatuses: List<OfflineShelvesBooksStatus>,
    @SerializedName("deleted_objects") val deletedShelvesBooksResUris: List<String>
)
