/*
 * Holds the device link that JSON key "link" delivers as url.
 */
package ru.torbevik.net.model.device.management

import com.google.gson.annotations.SerializedName

data class DeviceLinkResponse(
        @SerializedName("link")
        val url: String
)
