/*
 * Describes one credit payment record from JSON, with its nested book and rent product, for Gson
 * to fill by key.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.torbevik.cache.CachedDate

/**
 * delta is a signed Long amount, createdAt uses the CachedDate type, and isActive comes from the
 * JSON is_active flag.
 */
data class CreditPaymentInfo(
        @SerializedName("id")
        val id: Long,
        @SerializedName("delta")
        val delta: Long,
        @SerializedName("created_at")
        val createdAt: CachedDate,
        @SerializedName("book")
        val book: BookData,
        @SerializedName("rent_product")
        val rentProduct: RentProduct,
        @SerializedName("is_active")
        val isActive: Boolean
) : Serializable {

    /**
     * Unlike ConnectedBook, this type keeps subscriptionId as a String, so code that reads it must
     * not expect a number.
     */
    data class BookData(@SerializedName("id") val id: Long,
                        @SerializedName("resource_uri") val resourceUri: String,
                        @SerializedName("name") val name: String,
                        @SerializedName("default_cover") val defaultCover: String,
                        @SerializedName("subscription_id") val subscriptionId: String,
                        @SerializedName("type") val type: String
    ) : Serializable
}
