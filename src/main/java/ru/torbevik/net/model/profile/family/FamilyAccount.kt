/*
 * Describes one family-account membership as Gson reads it: id, resource URI, status, role, and
 * the family subscription's end held as ActiveTillDate.
 */
package ru.torbevik.net.model.profile.family

import com.google.gson.annotations.SerializedName
import zs.ActiveTillDate

data class FamilyAccount(
    @SerializedName("id")
    val id: Long,

    @SerializedName("resource_uri")
    val resourceUri: String,

    @SerializedName("status")
    val status: FamilyAccountStatus,

    @SerializedName("role")
    val role: FamilyAccountRole,

    @SerializedName("subscription_family_active_till")
    val subscriptionFamilyActiveTill: ActiveTillDate
)
