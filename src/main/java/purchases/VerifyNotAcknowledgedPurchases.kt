/*
 * invoke builds a fresh billing client, connects it through connect and checks subscription
 * support. It then queries subscription purchases through queryPurchases and passes each
 * purchased, unacknowledged one to verifyPayment. Both billing callbacks become suspending calls
 * through suspendCancellableCoroutine. The finally block ends the client whether the run succeeds,
 * throws or is cancelled.
 */
package purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.torbevik.feature.google.play.billing.exception.BillingClientException
import ru.torbevik.feature.google.play.billing.exception.BillingUnavailableException
import ru.torbevik.feature.google.play.billing.exception.FeatureNotSupportedException
import ru.torbevik.feature.google.play.billing.exception.ServiceDisconnectedException
import ru.torbevik.ui.payment.usecase.VerifyPayment

/**
 * Sends to the backend every Google Play subscription purchase that is paid but not yet
 * acknowledged, so a purchase whose verification was interrupted is verified later. The payment id
 * of a purchase is its developer payload, as SubscriptionAcknowledger reports it. Without a
 * reachable Play store the billing client fails to connect and this throws; nothing is verified.
 */
class VerifyNotAcknowledgedPurchases(
    private val billingClientBuilder: BillingClient.Builder,
    private val verifyPayment: VerifyPayment
) {

    @Throws(BillingUnavailableException::class, FeatureNotSupportedException::class)
    suspend operator fun invoke() {
        // The purchases listener does nothing, because purchases are read only through
        // queryPurchases, not from update callbacks.
        val billingClient = billingClientBuilder.setListener { _, _ -> }.build()
        try {
            connect(billingClient)
            val supported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            // A non-OK support check stops the run before any query and throws with the check's
            // debug message.
            if (supported.responseCode != BillingResponseCode.OK) {
                throw FeatureNotSupportedException(supported.debugMessage)
            }
            // Verifications run one after another; a throw from verifyPayment stops the rest, and
            // the finally block still ends the connection.
            queryPurchases(billingClient)
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                .forEach { verifyPayment(it, it.developerPayload) }
        } finally {
            billingClient.endConnection()
        }
    }

    private suspend fun connect(billingClient: BillingClient) {
        // Setup or a disconnect resumes the coroutine once. The isActive checks drop a second
        // callback or one that arrives after cancellation, since a continuation may be resumed
        // only once.
        val result = suspendCancellableCoroutine<BillingResult?> { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (continuation.isActive) continuation.resume(billingResult)
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect before setup finishes resumes with null, which the elvis below
                    // turns into ServiceDisconnectedException.
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        } ?: throw ServiceDisconnectedException("Disconnected from billing service")
        // Only OK returns. BILLING_UNAVAILABLE gets its own exception, and every other code
        // becomes a BillingClientException carrying the code and message.
        when (result.responseCode) {
            BillingResponseCode.OK -> return
            BillingResponseCode.BILLING_UNAVAILABLE -> throw BillingUnavailableException(result.debugMessage)
            else -> throw BillingClientException(result.responseCode, result.debugMessage)
        }
    }

    private suspend fun queryPurchases(billingClient: BillingClient): List<Purchase> =
        suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                if (!continuation.isActive) return@queryPurchasesAsync
                // A non-OK result fails the coroutine, so the exception surfaces at the
                // queryPurchases call in invoke.
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    continuation.resume(purchases)
                } else {
                    continuation.resumeWith(
                        Result.failure(BillingClientException(billingResult.responseCode, billingResult.debugMessage))
                    )
                }
            }
        }
}
