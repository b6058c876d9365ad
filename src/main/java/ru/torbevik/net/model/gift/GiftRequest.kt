/*
 * Serializable gift request that carries a code; Gson uses the property name, since no
 * SerializedName is given.
 */
package ru.torbevik.net.model.gift

import java.io.Serializable

data class GiftRequest(
    val code: String
) : Serializable
