/*
 * Serializable Gson model of a gift error; each list stays null when its JSON field is absent.
 */
package ru.torbevik.net.model.gift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftError(
    @SerializedName("code")
    var mainError: List<String>?,
    @SerializedName("non_field_errors")
    var otherErrors: List<String>?
) : Serializable
