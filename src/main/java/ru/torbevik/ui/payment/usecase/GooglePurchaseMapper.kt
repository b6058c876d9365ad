/*
 * Converts a Google Play billing Purchase into the app's verification payload, copying the order
 * id, product, package name, time, state, token and signature, and choosing the payload type by
 * whether a rent product id is given.
 */
package ru.torbevik.ui.payment.usecase

import com.android.billingclient.api.Purchase
import ru.torbevik.billing.purchase.PurchasePackageResolver
import ru.torbevik.payment.model.PaymentVerificationData

/**
 * Маппер для перевода [Purchase] в [PaymentVerificationData].
 */
class GooglePurchaseMapper(
    private val getPackageNameFromGooglePlayPurchase: PurchasePackageResolver
) {
    fun mapPurchase(purchase: Purchase, paymentId: String, rentProductId: Long?): PaymentVerificationData {
        val orderId = purchase.orderId
        // Only the first SKU is used; a purchase with no SKUs makes first() throw
        // NoSuchElementException.
        val sku = purchase.skus.first()
        val packageName = getPackageNameFromGooglePlayPurchase.resolvePackageName(purchase)
        val purchaseTime = purchase.purchaseTime
        val purchaseState = purchase.purchaseState
        val purchaseToken = purchase.purchaseToken
        val purchaseSignature = purchase.signature
        // A null rentProductId yields a Subscription, any value a Rent carrying that id; arguments
        // are positional, so their order must match each constructor.
        return if (rentProductId == null) {
            PaymentVerificationData.Subscription(
                paymentId,
                orderId,
                sku,
                packageName,
                purchaseTime,
                purchaseState,
                purchaseToken,
                purchaseSignature
            )
        } else {
            PaymentVerificationData.Rent(
                paymentId,
                orderId,
                sku,
                packageName,
                purchaseTime,
                purchaseState,
                purchaseToken,
                purchaseSignature,
                rentProductId
            )
        }
    }
}
