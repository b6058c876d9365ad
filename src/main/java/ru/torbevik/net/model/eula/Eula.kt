/*
 * Gson model that holds the offer text read from the JSON field named offer.
 */
package ru.torbevik.net.model.eula

import com.google.gson.annotations.SerializedName

data class Eula(
    @SerializedName("offer")
    val offer: String
)
