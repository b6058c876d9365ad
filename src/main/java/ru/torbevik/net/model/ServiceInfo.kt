/*
 * Holds the service settings that Gson parses from JSON. Each field is bound to the JSON key named
 * in its annotation. Because every parameter of ServiceInfo, Region and Counters has a default,
 * Kotlin gives these classes a no-argument constructor, so any key missing from the JSON keeps its
 * default value instead of being left empty.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

data class ServiceInfo(
        @SerializedName("region")
        val region: Region = Region(),
        @SerializedName("counters")
        val counters: Counters = Counters(),
        @SerializedName("is_dashboard_split_text_audio")
        val dashboardSplit: Boolean = false,
        @SerializedName("is_stories_block_available_to_user")
        val isStoriesBlockAvailableToUser: Boolean = false,
) {
    /**
     * The payment method lists and isGdprRegion default to null rather than to empty or false, so
     * a missing key can be told apart from an empty list or an explicit false. userDevicesLimit
     * defaults to 1.
     */
    data class Region(
            @SerializedName("name")
            val name: String = "",
            @SerializedName("default_language")
            val defaultLanguage: String = "",
            @SerializedName("currency")
            val currency: String = "",
            @SerializedName("languages")
            val languages: List<String> = emptyList(),
            @SerializedName("payment_methods")
            val paymentMethods: List<PaymentMethod>? = null,
            @SerializedName("rent_payment_methods")
            val rentPaymentMethods: List<PaymentMethod>? = null,
            @SerializedName("is_gifts_available")
            val isGiftsAvailable: Boolean = false,
            @SerializedName("base_url")
            val baseUrl: String = "",
            @SerializedName("user_devices_limit")
            val userDevicesLimit: Int = 1,
            @SerializedName("is_gdpr_region")
            val isGdprRegion: Boolean? = null,
    )

    /**
     * Unlike the other nested classes, PaymentMethod has no defaults, so every value it holds
     * comes straight from the JSON.
     */
    data class PaymentMethod(
            @SerializedName("slug")
            val slug: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("description")
            val description: String?,
            @SerializedName("image")
            val imageUrl: String?,
    )

    /**
     * Each counter defaults to 0 when its key is absent.
     */
    data class Counters(
            @SerializedName("audio")
            val audio: Int = 0,
            @SerializedName("standard_free")
            val standardFree: Int = 0,
            @SerializedName("free")
            val free: Int = 0,
            @SerializedName("standard")
            val standard: Int = 0,
            @SerializedName("only_pro")
            val onlyPro: Int = 0,
            @SerializedName("total")
            val total: Int = 0,
            @SerializedName("is_synced")
            val synced: Int = 0,
            @SerializedName("podcast")
            val podcast: Int = 0
    )
}
