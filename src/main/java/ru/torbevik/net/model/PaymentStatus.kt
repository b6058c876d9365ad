/*
 * Holds a payment status that is mapped from JSON by Gson, with the status and subscription enums
 * matched to lowercase strings through @SerializedName. It has helpers for reading the first
 * failure message and for comparing the paid-from and paid-till dates of the subscription named by
 * subscriptionType.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.util.Objects

data class PaymentStatus(
        val uuid: String,
        val status: Status,
        val amount: String,
        val auto_rebill: Boolean,
        val created: String,
        val currency: String,
        val isTrialPayment: Boolean,
        val isUpgrade: Boolean,
        val phone: String,
        val proPayedFrom: String?,
        val proPayedTill: String?,
        val standardPayedFrom: String?,
        val standardPayedTill: String?,
        val audioPayedFrom: String?,
        val audioPayedTill: String?,
        val subscriptionMonths: Number,
        val subscriptionType: Subscription,
        val failureMessages: List<String>?,
        val wallet: Wallet?) {

    enum class Status {
        @SerializedName("new") NEW,
        @SerializedName("pending") PENDING,
        @SerializedName("accepted") ACCEPTED,
        @SerializedName("declined") DECLINED,
        @SerializedName("failed") FAILED,
        @SerializedName("voided") VOIDED
    }

    enum class Subscription {
        @SerializedName("standard") STANDARD,
        @SerializedName("pro") PRO,
        @SerializedName("audio") AUDIO
    }

    /**
     * Returns null when failureMessages is null or empty.
     */
    fun getFirstFailMessage() = failureMessages?.firstOrNull()

    /**
     * Picks the from/till pair that matches subscriptionType and reports whether the two are
     * equal; Objects.equals also returns true when both are null. For example, with STANDARD and
     * both standard dates equal to the same string, the result is true. The when covers all three
     * enum values, so it needs no else branch.
     */
    val isCardWasUsedAlready: Boolean
        get() = when (subscriptionType) {
            Subscription.STANDARD -> Objects.equals(standardPayedFrom, standardPayedTill)
            Subscription.AUDIO -> Objects.equals(audioPayedFrom, audioPayedTill)
            Subscription.PRO -> Objects.equals(proPayedFrom, proPayedTill)
        }
}
