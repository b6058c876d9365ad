/*
 * Maps the JSON strings invited, active and inactive onto constants. statusName repeats each
 * constant's SerializedName string.
 */
package ru.torbevik.net.model.profile.family

import com.google.gson.annotations.SerializedName

enum class FamilyAccountStatus(val statusName: String) {
    @SerializedName("invited")
    INVITED("invited"),

    @SerializedName("active")
    ACTIVE("active"),

    @SerializedName("inactive")
    INACTIVE("inactive");
}
