/*
 * Maps the JSON role strings master and child onto enum constants.
 */
package ru.torbevik.net.model.profile.family

import com.google.gson.annotations.SerializedName

enum class FamilyAccountRole(val roleName: String) {
    @SerializedName("master")
    MASTER("master"),

    @SerializedName("child")
    CHILD("child");
}
