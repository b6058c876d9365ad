/*
 * Smallest payload shape, holding only the id read from a link's nested object.
 */
package ru.torbevik.net.model.universallink

import com.google.gson.annotations.SerializedName

class UniversalLinkId(
    @SerializedName("id") val id: Long
)
