/*
 * Batch body that creates entries from add requests and deletes entries given as strings, both in
 * one call.
 */
package ru.torbevik.net.model.userbooks

import com.google.gson.annotations.SerializedName

class ChangeUserBooksStatusesRequest(
    @SerializedName("objects") val created: List<AddUserBookRequest>,
    @SerializedName("deleted_objects") val deleted: List<String>
)
