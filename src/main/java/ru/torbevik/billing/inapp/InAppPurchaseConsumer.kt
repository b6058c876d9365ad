/*
 * Consumes in-app purchases. The BillingManager base, set up for the INAPP type, passes each
 * purchase to handlePurchase. That call consumes the purchase through the billing client and, once
 * Google Play answers OK, reports it completed with a transaction id.
 */
package ru.torbevik.billing.inapp

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import ru.torbevik.billing.BillingManager
import timber.log.Timber
import java.util.UUID

class InAppPurchaseConsumer(
        billingClientBuilder: BillingClient.Builder,
        availableSku: List<String>
) : BillingManager(billingClientBuilder, availableSku, BillingClient.SkuType.INAPP) {

    override fun handlePurchase(purchase: Purchase) {
        consumePurchase(purchase)
    }

    private fun consumePurchase(purchase: Purchase) {
        // Pending or other non-purchased states return early, so nothing is consumed and no
        // completion is reported.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        // A null or blank developer payload is replaced by a random UUID, so
        // notifyPurchaseCompleted always gets a non-blank id; the fallback differs on each call.
        val transactionId = purchase.developerPayload
                .takeIf { !it.isNullOrBlank() }
                ?: UUID.randomUUID().toString()

        val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        // Consumption runs asynchronously. Only an OK result reports completion; any other code is
        // just logged.
        billingClient.consumeAsync(params, { billingResult, _ ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Timber.e(Exception("Purchase consumption error. Reason: ${billingResult.stringify()}"))
            } else {
                Timber.d("Purchase [$purchase] has been consumed")
                notifyPurchaseCompleted(purchase, transactionId)
            }
        })
    }
}
