/*
 * Receives billing outcomes from BillingManager; only onSkuDetailsReceived must be implemented,
 * and the other methods default to doing nothing.
 */
package ru.torbevik.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface GooglePlayBillingListener {
    fun onPurchaseCompleted(purchase: Purchase, uuid: String) {
    }

    fun onSkuDetailsReceived(skuDetails: List<SkuDetails>)

    fun onPurchaseError() {
    }

    fun onPurchaseCanceled() {
    }
}
