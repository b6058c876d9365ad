/*
 * Drives a rent-payment screen that offers two ways to pay: a Google Play in-app purchase or
 * credits. The billing consumer is connected in init with this view model as its listener. SKU
 * details arrive in onSkuDetailsReceived, launchPurchaseFlow opens billing for the matched SKU,
 * and onPurchaseCompleted stores the purchase and starts server verification. Credit payment runs
 * as startPaying, then the PayRentWithCredits call, then finishPaying. Screen state is exposed as
 * LiveData flags and single-shot events, and the billing connection is ended in onCleared.
 */
package ru.torbevik.rent.googleplay.viewmodel

import android.app.Activity
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ru.torbevik.common.SingleLiveEvent
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.billing.GooglePlayBillingListener
import ru.torbevik.billing.inapp.InAppPurchaseConsumer
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.credit.domain.interactor.GetCreditsCount
import ru.torbevik.data.currency.CurrentCurrencySymbolSource
import ru.torbevik.interactor.payment.PayRentWithCredits
import ru.torbevik.repository.FlagGateway
import ru.torbevik.feature.profile.update.UpdateProfile
import ru.torbevik.net.model.RentProduct
import ru.torbevik.ui.payment.usecase.VerifyPayment
import timber.log.Timber

class GooglePlayPaymentRentViewModel(
    resources: Resources,
    googlePlayAvailabilityGateway: FlagGateway,
    private val rentProduct: RentProduct,
    private val googlePlayInappBillingManager: InAppPurchaseConsumer,
    private val currencySymbolUseCase: CurrentCurrencySymbolSource,
    private val payRentWithCredits: PayRentWithCredits,
    private val isCreditsEnabled: CreditFeatureCheck,
    private val updateProfile: UpdateProfile,
    getCreditCount: GetCreditsCount,
    private val verifyPayment: VerifyPayment
) : ViewModel(), GooglePlayBillingListener {

    private val googlePlaySku: String = rentProduct.googlePlaySku
    val creditPriceText: String = resources.getString(R.string.fragment_rent_credit_price, rentProduct.creditPrice.toString())
    /**
     * The plural form is chosen by creditPrice cut down to Int, while the full Long value is what
     * gets formatted into the text.
     */
    val payWithCreditsText: String = resources.getQuantityString(R.plurals.rent_pay_with_credits, rentProduct.creditPrice.toInt(), rentProduct.creditPrice)
    val googlePlayAvailable = googlePlayAvailabilityGateway.isEnabled
    private var matchingPurchase: SkuDetails? = null
    private val isPurchased = MutableLiveData(false)
    /**
     * This is true only while isPurchased is false and Google Play was available; availability is
     * read once, at construction.
     */
    val canBuy: LiveData<Boolean> = isPurchased.map {
        !it && googlePlayAvailable
    }

    val purchasesReady = MutableLiveData(false)
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val purchaseVerifiedEvent = SingleLiveEvent<Unit>()
    val verificationFailed = MutableLiveData(false)
    /**
     * Both lateinit fields are set only in onPurchaseCompleted. Calling retryVerification before
     * any purchase completes therefore throws UninitializedPropertyAccessException.
     */
    private lateinit var purchase: Purchase
    private lateinit var purchaseUuid: String
    /**
     * The liveData builder runs countCredits only once this LiveData gets an active observer.
     */
    val creditCount = liveData {
        emit(getCreditCount.countCredits())
    }
    val payWithCreditsEnabled = MutableLiveData(isCreditsPaymentAvailable(true))
    val paidEvent = SingleLiveEvent<Unit>()
    val payErrorEvent = SingleLiveEvent<Unit>()

    init {
        googlePlayInappBillingManager.connect(this)
    }

    val currencySymbol: String
        get() = currencySymbolUseCase.getCurrentSymbol()
    val googlePlayPrice: String
        get() = rentProduct.googlePlayPrice

    /**
     * Example: with credits enabled and creditPrice 5, passing false gives false and passing true
     * gives true. A creditPrice of 0 gives false whatever is passed.
     */
    private fun isCreditsPaymentAvailable(allInputsEnabled: Boolean): Boolean =
        isCreditsEnabled() && rentProduct.creditPrice != 0L && allInputsEnabled

    /**
     * This hides the purchase UI and clears any earlier failure before the coroutine starts. A
     * thrown exception sets verificationFailed instead of firing the event. loading is reset in
     * finally, but purchasesReady stays false afterwards.
     */
    private fun verifyPurchase() {
        loading.value = true
        verificationFailed.value = false
        purchasesReady.value = false

        viewModelScope.launch {
            try {
                verifyPayment(purchase, purchaseUuid, rentProduct.id)
                purchaseVerifiedEvent.value = Unit
            } catch (e: Exception) {
                verificationFailed.value = true
            } finally {
                loading.value = false
            }
        }
    }

    override fun onCleared() {
        googlePlayInappBillingManager.endConnection()
    }

    override fun onSkuDetailsReceived(skuDetailsList: List<SkuDetails>) {
        Timber.d("onPurchasesReady: %s", skuDetailsList?.joinToString())
        // A missing SKU only logs a warning. matchingPurchase then becomes null, so
        // launchPurchaseFlow does nothing.
        val purchase = skuDetailsList?.find { it.sku == googlePlaySku }
        if (purchase == null) {
            Timber.w("onPurchasesReady didn't return a product with sku = $googlePlaySku")
        }
        matchingPurchase = purchase
        isPurchased.value = true
        purchasesReady.value = true
    }

    fun launchPurchaseFlow(activity: Activity) {
        matchingPurchase?.let { googlePlayInappBillingManager.launchBillingFlow(activity, it) }
    }

    fun retryVerification() = verifyPurchase()

    /**
     * A non-successful response and a thrown exception both end in payErrorEvent. updateProfile
     * runs before paidEvent, so if it throws, the error event fires instead.
     */
    fun payWithCredits() {
        startPaying()
        viewModelScope.launch {
            try {
                val response = payRentWithCredits(rentProduct.id)
                if (response.isSuccessful) {
                    updateProfile()
                    paidEvent.value = Unit
                } else payErrorEvent.value = Unit
            } catch (exception: Exception) {
                payErrorEvent.value = Unit
            } finally {
                finishPaying()
            }
        }
    }

    /**
     * This is paired with finishPaying: passing false here disables credit payment while a request
     * is in flight.
     */
    fun startPaying() {
        purchasesReady.value = false
        loading.value = true
        payWithCreditsEnabled.value = isCreditsPaymentAvailable(false)
    }

    fun finishPaying() {
        purchasesReady.value = true
        loading.value = false
        payWithCreditsEnabled.value = isCreditsPaymentAvailable(true)
    }

    /**
     * The purchase and its uuid are kept so that retryVerification can send the same data again.
     */
    override fun onPurchaseCompleted(purchase: Purchase, purchaseUuid: String) {
        this.purchase = purchase
        this.purchaseUuid = purchaseUuid
        verifyPurchase()
    }
}
