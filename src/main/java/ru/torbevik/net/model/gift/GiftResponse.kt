/*
 * Serializable gift result; subscriptionType is read from subscription_type, while code uses its
 * own name.
 */
package ru.torbevik.net.model.gift

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftResponse(
    var code: String,
    @SerializedName("subscription_type")
    var subscriptionType: String
) : Serializable
