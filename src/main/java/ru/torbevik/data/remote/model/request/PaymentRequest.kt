/*
 * Gson body for a payment: a provider string and a nested Data object with the payment method and
 * optional subscription fields.
 */
package ru.torbevik.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
        @field:SerializedName("provider")
        val provider: String,
        @field:SerializedName("data")
        val data: Data
) {

    /**
     * Only paymentMethod is required. The other fields default to null and are mutable, so a
     * caller sets only those that one payment needs. With Gson's default settings, null fields are
     * left out of the JSON.
     */
    class Data(
            @field:SerializedName("payment_method")
            val paymentMethod: String,
            @field:SerializedName("sub_months")
            var subMonths: Int? = null,
            @field:SerializedName("sub_days")
            var subDays: Int? = null,
            @field:SerializedName("sub_type")
            var subType: String? = null,
            @field:SerializedName("trial_type")
            var trialType: String? = null,
            @field:SerializedName("is_request_for_trial")
            var isRequestForTrial: Boolean? = null,
            @field:SerializedName("auto_rebill")
            var isAutoRebill: Boolean? = null,
            @field:SerializedName("sms_phone")
            var phoneNumber: String? = null,
            @field:SerializedName("is_mobile")
            var isMobile: Boolean? = null
    )
}
