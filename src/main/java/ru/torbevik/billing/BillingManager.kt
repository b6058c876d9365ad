/*
 * Wraps a Play Billing client for one SKU type: connecting fetches the SKU details and any
 * existing purchases, and purchase updates are routed either to the subclass's handlePurchase or
 * to the listener. connect stores the listener and starts the connection. The setup callback then
 * queries SKU details and purchases. A lost service, whether reported by the update callback, by
 * the billing flow or by the disconnect callback, starts a new connection. The client is built
 * lazily on first use with onPurchasesUpdated as its listener. Failures are logged through Timber,
 * and only update-callback failures also call onPurchaseError.
 */
package ru.torbevik.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

abstract class BillingManager(
    private val billingClientBuilder: BillingClient.Builder,
    private val availableSku: List<String>,
    private val skuType: String
) {

    /**
     * Set by connect; every callback that reports to it throws if it fires before connect has been
     * called.
     */
    private lateinit var googlePlayBillingListener: GooglePlayBillingListener

    /**
     * Built on first access, so setListener is applied once; all purchase updates then arrive
     * through onPurchasesUpdated.
     */
    protected val billingClient: BillingClient by lazy {
        billingClientBuilder.setListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }.build()
    }

    fun connect(listener: GooglePlayBillingListener) {
        this.googlePlayBillingListener = listener
        // An already ready client is not reconnected, so SKU details and purchases are not queried
        // again and only the listener is replaced.
        if (billingClient.isReady) {
            return
        }
        startConnection()
    }

    fun endConnection() {
        billingClient.endConnection()
    }

    protected fun notifyPurchaseCompleted(purchase: Purchase, uuid: String) {
        googlePlayBillingListener.onPurchaseCompleted(purchase, uuid)
    }

    protected abstract fun handlePurchase(purchase: Purchase)

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // Reconnecting also queries purchases again once setup succeeds.
            BillingResponseCode.SERVICE_DISCONNECTED -> startConnection()
            BillingResponseCode.USER_CANCELED -> googlePlayBillingListener.onPurchaseCanceled()
            // The item is already owned: process the purchases the client already knows about
            BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            // With OK each purchase goes to handlePurchase in list order; a null list is only
            // logged and the listener hears nothing.
            BillingResponseCode.OK -> if (purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else {
                val errorReason = "onPurchasesUpdated error: response code is OK, purchase list is null"
                timber.log.Timber.e(Exception(errorReason))
            }
            else -> handleError(billingResult)
        }
    }

    private fun handleError(billingResult: BillingResult) {
        val errorReason = "onPurchasesUpdated error. Reason: " + billingResult.stringify()
        timber.log.Timber.e(Exception(errorReason))
        googlePlayBillingListener.onPurchaseError()
    }

    private fun queryPurchases() {
        // Synchronous lookup of the purchases the client already holds for skuType; the safe calls
        // skip a null list.
        val purchasesResult = billingClient.queryPurchases(skuType)
        if (purchasesResult.billingResult.responseCode != BillingResponseCode.OK) {
            val reason = purchasesResult.billingResult.stringify()
            val errorReason = "queryPurchasesError. Reason: $reason"
            timber.log.Timber.e(Exception(errorReason))
        } else {
            timber.log.Timber.d("Unprocessed purchases queried: ${purchasesResult.purchasesList?.joinToString()}")
            purchasesResult.purchasesList?.forEach {
                handlePurchase(it)
            }
        }
    }

    private fun querySkuDetails() {
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setType(skuType).setSkusList(availableSku).build(),
            SkuDetailsResponseListener { billingResult, mutableList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // A null detail list is passed on as an empty one.
                    googlePlayBillingListener.onSkuDetailsReceived(mutableList.orEmpty())
                } else {
                    val errorReason = "querySkuDetails returned error. " +
                        " Reason: ${billingResult.stringify()}"
                    timber.log.Timber.e(Exception(errorReason))
                }
            }
        )
    }

    /**
     * Formats a result as debug message plus response code for the log lines; as a member
     * extension it can be called only inside this class.
     */
    fun BillingResult.stringify(): String {
        return "Billing result{debug message = [$debugMessage]," +
            " response code = [$responseCode]}"
    }

    private fun startConnection() {
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Details are queried before purchases; a setup error is only logged at debug
                    // level and no new connection is started.
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        querySkuDetails()
                        queryPurchases()
                    } else {
                        timber.log.Timber.d("Billing setup returned error. Reason: ${billingResult.stringify()}")
                    }
                }

                override fun onBillingServiceDisconnected() {
                    timber.log.Timber.d("Disconnected from billing service. Reconnecting...")
                    // Reconnects immediately on each disconnect.
                    startConnection()
                }
            }
        )
    }

    val isReady: Boolean
        get() = billingClient.isReady

    val isSubscriptionsSupported: Boolean
        get() {
            // Any response code other than OK, such as FEATURE_NOT_SUPPORTED, reads as false.
            val responseCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            timber.log.Timber.d("isSubscriptionsSupported result = ${responseCode.stringify()}")
            return responseCode.responseCode == BillingResponseCode.OK
        }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val billingResult = billingClient.launchBillingFlow(activity, flowParams)
        when (billingResult.responseCode) {
            // OK only means the flow was shown; the outcome arrives later through
            // onPurchasesUpdated.
            BillingResponseCode.OK -> return
            // After reconnecting the flow is not relaunched, so the caller has to call this again.
            BillingResponseCode.SERVICE_DISCONNECTED -> startConnection()
            else -> {
                val errorReason = "purchase product error. Reason: ${billingResult.stringify()}"
                timber.log.Timber.e(Exception(errorReason))
            }
        }
    }
}
