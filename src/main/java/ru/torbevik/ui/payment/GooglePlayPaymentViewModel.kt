/*
 * Runs two payment paths for subscriptions: a server payment whose URL comes from StartPayment and
 * is published to observers, and a Google Play billing flow. The billing connection opens in init
 * with this object as listener and closes in onCleared. Incoming SKU details are stored and a
 * token is sent on a buffered channel. A Play purchase request waits for that token, then looks up
 * the stored SKU and launches the billing flow. Completed purchases are checked by VerifyPayment,
 * using the value held in selectedSku.
 */
package ru.torbevik.ui.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.torbevik.billing.GooglePlayBillingListener
import ru.torbevik.billing.manager.SubscriptionAcknowledger
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.ui.payment.usecase.StartPayment
import ru.torbevik.ui.payment.usecase.VerifyPayment
import timber.log.Timber

class GooglePlayPaymentViewModel(
    private val billingManager: SubscriptionAcknowledger,
    private val startPayment: StartPayment,
    private val verifyPayment: VerifyPayment
) : ViewModel(), GooglePlayBillingListener {

    override fun onCleared() {
        billingManager.endConnection()
    }

    private var skus = emptyList<SkuDetails>()

    /**
     * Acts as a readiness gate: each SKU details delivery adds one token, and purchase requests
     * suspend on receive until a token is present.
     */
    private val purchaseChannel = Channel<Unit>(Channel.BUFFERED)

    private var selectedSku: String? = null

    val loading = MutableLiveData<Boolean>()
    val paymentUrl = SingleLiveEvent<String>()
    val startPaymentError = SingleLiveEvent<Exception>()

    /** Fired when purchase is dismissed in the billing drawer */
    val paymentDismissed = SingleLiveEvent<Unit>()

    fun onPurchaseByGPClicked(productSku: String) {
        viewModelScope.launch {
            startPayment(productSku)
        }
    }

    /** Fired when error occurs during the purchase. */
    val purchaseCancelled = SingleLiveEvent<Unit>()

    val verifying = MutableLiveData<Boolean>()
    val purchaseSuccess = SingleLiveEvent<Purchase>()
    val verifyError = SingleLiveEvent<Exception>()

    init {
        billingManager.connect(this)
    }

    fun onPurchaseByGPSuccessfullyStarted(activity: PaymentActivity, productSku: String) {
        viewModelScope.launch {
            // Wait until the SKU details are ready, then put the signal back for later calls
            purchaseChannel.receive()
            purchaseChannel.send(Unit)

            // Matches the requested product by its SKU string. If the received details lack that
            // product, the purchase is reported as cancelled and no billing flow is launched.
            val sk = skus.firstOrNull { sku -> sku.sku == productSku }
            if (sk == null) {
                Timber.d("Attempt to buy a product with unavailable SKU = [%s] (available SKU = [%s])", productSku, skus.joinToString())
                purchaseCancelled.value = Unit
                return@launch
            }
            billingManager.launchBillingFlow(activity, sk)
        }
    }

    /**
     * The finally block clears loading on both success and failure. Errors go to startPaymentError
     * instead of being thrown to the caller.
     */
    private suspend fun startPayment(sku: String) {
        try {
            loading.value = true
            val url = startPayment.invoke(sku)
            selectedSku = url
            paymentUrl.value = url
        } catch (e: Exception) {
            startPaymentError.value = e
        } finally {
            loading.value = false
        }
    }

    private suspend fun verifyPurchase(purchase: Purchase) {
        // If startPayment has stored no value, verification is skipped and neither a success nor
        // an error event fires.
        val payment = selectedSku ?: return
        try {
            verifying.value = true
            verifyPayment(purchase, payment)
            purchaseSuccess.value = purchase
        } catch (e: Exception) {
            Timber.e(Exception("Failed to verify purchase [$purchase]", e))
            verifyError.value = e
        } finally {
            verifying.value = false
        }
    }

    override fun onSkuDetailsReceived(skuDetails: List<SkuDetails>) {
        Timber.d("onReadyToPurchase, skus = ${skuDetails?.joinToString()}")
        // Only a non-null list replaces the stored SKUs and opens the gate. The send runs in a
        // coroutine because it may suspend.
        if (skuDetails != null) {
            skus = skuDetails
            viewModelScope.launch {
                purchaseChannel.send(Unit)
            }
            // Now we could start the purchase
        }
    }

    /**
     * A billing error is reported as purchaseCancelled, while a user cancel below is reported as
     * paymentDismissed.
     */
    override fun onPurchaseError() {
        purchaseCancelled.value = Unit
    }

    override fun onPurchaseCanceled() {
        paymentDismissed.value = Unit
    }

    override fun onPurchaseCompleted(purchase: Purchase, uuid: String) {
        viewModelScope.launch {
            verifyPurchase(purchase)
        }
    }
}
