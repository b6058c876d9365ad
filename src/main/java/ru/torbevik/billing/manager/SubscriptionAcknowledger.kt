/*
 * Acknowledges subscription purchases. The BillingManager base, set up for the SUBS type, passes
 * each purchase to handlePurchase. Only purchased, not-yet-acknowledged purchases are
 * acknowledged, and completion is reported only after Google Play answers OK.
 */
package ru.torbevik.billing.manager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import ru.torbevik.billing.BillingManager
import timber.log.Timber

class SubscriptionAcknowledger(
        billingClientBuilder: BillingClient.Builder,
        availableSku: List<String>
) : BillingManager(billingClientBuilder, availableSku, BillingClient.SkuType.SUBS) {

    override fun handlePurchase(purchase: Purchase) {
        acknowledgePurchase(purchase)
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        // Purchases that are already acknowledged return early, so a repeated purchase update does
        // not report completion a second time.
        if (purchase.isAcknowledged) {
            // purchase is already acknowledged
            return
        }

        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The callback runs asynchronously; an error response is logged and the purchase stays
        // unacknowledged.
        billingClient.acknowledgePurchase(params, { billingResult ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.e(Exception("purchase acknowledgement error. Reason: ${billingResult.stringify()}"))
            } else {
                Timber.d("purchase $purchase has been acknowledged")
                // The developer payload goes through as is, with no UUID fallback like the one in
                // the in-app consumer.
                notifyPurchaseCompleted(purchase, purchase.developerPayload)
            }
        })
    }
}
