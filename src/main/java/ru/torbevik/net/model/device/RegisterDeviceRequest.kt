/*
 * Request body that registers a device with its app version, identifier, advertising ID and
 * AppsFlyer ID.
 */
package ru.torbevik.net.model.device

import com.google.gson.annotations.SerializedName

/**
 * Only advertisingId may be null, and platform is "android" unless the caller passes another
 * value.
 */
data class RegisterDeviceRequest(
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("advert_id")
    val advertisingId: String?,
    @SerializedName("appsflyer_id")
    val appsFlyerId: String,
    @SerializedName("platform")
    val platform: String = "android"
)
