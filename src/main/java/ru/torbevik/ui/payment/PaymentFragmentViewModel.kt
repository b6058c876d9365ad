/*
 * Holds a payment screen's state as LiveData: the screen writes the selected product, profile and
 * method, and the mapped and combined values below recompute from them. Construction reads the
 * gateway's method list once, sets the availability flags from it and starts Google Play billing.
 * Billing is either marked ready at once or connected with this object as listener, whose
 * onSkuDetailsReceived sets the flag later; onCleared ends that connection. An SMS payment runs in
 * viewModelScope, keeping paymentInProgress true while it runs so buyEnabled turns false, and ends
 * by firing paymentDone or storing the error.
 */
package ru.torbevik.ui.payment

import android.content.res.Resources
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.launch
import com.snakydesign.livedataextensions.combineLatest as combine
import ru.torbevik.livedata.combineLatest
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.R
import ru.torbevik.billing.GooglePlayBillingListener
import ru.torbevik.billing.manager.SubscriptionAcknowledger
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.cache.Carrier
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.Wallet.Method
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.getStandardSubscriptionRemainingDays
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.ui.payment.usecase.PayWithSmsUseCase
import ru.torbevik.ui.payment.usecase.RegionRestrictionChecker

class PaymentFragmentViewModel(
    private val resources: Resources,
    private val featureManager: FeatureConfig,
    private val isGooglePlayRebillMessageVisible: RegionRestrictionChecker,
    private val networkCarrierGateway: CarrierGateway,
    private val googlePlaySubscriptionBillingManager: SubscriptionAcknowledger,
    private val payWithSms: PayWithSmsUseCase,
    paymentMethodsGateway: PaymentMethodsStorage
) : ViewModel(), GooglePlayBillingListener {

    /**
     * Inputs set by the screen; title, remaining days, the rebill flags and the SMS year offer are
     * all derived from them.
     */
    val selectedProduct = MutableLiveData<Product>()
    val profile = MutableLiveData<Profile>()
    val selectedMethod = MutableLiveData<Method>()

    /**
     * Filled once in init from the gateway list; mtsVisible is written only by updateMtsVisibility
     * and holds no value until then.
     */
    val creditCardAvailable = MutableLiveData<Boolean>()
    val paypalAvailable = MutableLiveData<Boolean>()
    val smsAvailable = MutableLiveData<Boolean>()
    val mtsVisible = MutableLiveData<Boolean>()
    /**
     * Starts false; set by checkGooglePlayBilling when the manager is already ready, otherwise by
     * onSkuDetailsReceived after connecting.
     */
    val googlePlayReady = MutableLiveData<Boolean>(false)
    val paymentInProgress = MutableLiveData<Boolean>(false)

    /**
     * paymentDone is a SingleLiveEvent, while paymentError is a plain MutableLiveData that keeps
     * holding the last exception after delivery.
     */
    val paymentDone = SingleLiveEvent<Unit>()
    val paymentError = MutableLiveData<Exception>()

    /**
     * Must stay above init: initializers run in declaration order, so below init this would still
     * be unset when isMethodAvailable runs there.
     */
    private val availableMethods = paymentMethodsGateway.getPaymentMethods()

    init {
        smsAvailable.value = isMethodAvailable(Method.SMS)
        creditCardAvailable.value = isMethodAvailable(Method.CREDIT_CARD)
        paypalAvailable.value = isMethodAvailable(Method.PAYPAL)
        checkGooglePlayBilling()
    }

    /**
     * Joins profile, product and method through RebillVisibilityPredicate, which accepts a null
     * profile.
     */
    val rebillAvailable: LiveData<Boolean> = combineLatest(profile, selectedProduct, selectedMethod, RebillVisibilityPredicate)

    /**
     * What the payment layout (FragmentPaymentBindingImpl) reads: buying is open while no payment
     * runs, and the title names the selected product's subscription.
     */
    val buyEnabled: LiveData<Boolean> = paymentInProgress.map { !it }
    val title: LiveData<String> = selectedProduct.map {
        resources.getString(ru.torbevik.analytics.AnalyticsTracker.subscriptionNameResId(it.level.rank))
    }

    private val remainingDays: LiveData<Long> = profile.map(StandardRemainingDaysMapper::apply)
    /**
     * The Long is the format argument while its Int value picks the plural form; 3 days selects
     * the form for quantity 3 and prints 3.
     */
    val mtsMessage: LiveData<String> = remainingDays.map {
        resources.getString(
            R.string.payment_method_mts_attention,
            resources.getQuantityString(R.plurals.time_passed_days, it.toInt(), it))
    }

    val smsYearOffer: LiveData<Boolean> = combine(selectedProduct, selectedMethod, SmsYearOfferFilter)

    /**
     * True only when Google Play is selected and the region checker allows payment; for other
     * methods && skips the checker call.
     */
    val googlePlayRebillVisible: LiveData<Boolean> = selectedMethod.map {
        it == Method.GOOGLE_PLAY && isGooglePlayRebillMessageVisible.isPaymentAllowed()
    }

    // Google Play is always offered; other methods depend on the list from the gateway
    private fun isMethodAvailable(method: Method): Boolean {
        return if (method.serverName == Method.GOOGLE_PLAY.serverName) {
            true
        } else {
            // The gateway list is matched by serverName, not by enum value.
            availableMethods.contains(method.serverName)
        }
    }

    /**
     * When the manager is ready the flag is set at once; otherwise connect registers this object,
     * and the flag waits for onSkuDetailsReceived.
     */
    private fun checkGooglePlayBilling() {
        if (!isMethodAvailable(Method.GOOGLE_PLAY)) {
            return
        }
        if (googlePlaySubscriptionBillingManager.isReady) {
            googlePlayReady.value = true
        } else {
            googlePlaySubscriptionBillingManager.connect(this)
        }
    }

    override fun onCleared() {
        // Ends the billing manager's connection when this model is cleared, including one opened
        // by checkGooglePlayBilling.
        googlePlaySubscriptionBillingManager.endConnection()
    }

    fun updateMtsVisibility(product: Product) {
        // All four must hold: MTS in the gateway list, a one-month product, the feature flag on,
        // and the carrier being MTS; a 12-month product gives false whatever the rest.
        mtsVisible.value = isMethodAvailable(Method.MTS) &&
            product.duration.months == 1 &&
            featureManager.isMtsPaymentSubscriptionEnabled &&
            networkCarrierGateway.carrier == Carrier.MTS
    }

    override fun onSkuDetailsReceived(skuDetails: List<SkuDetails>) {
        // The received list is ignored; readiness is whether the manager supports subscriptions,
        // so it can stay false after connecting.
        googlePlayReady.value = googlePlaySubscriptionBillingManager.isSubscriptionsSupported
    }

    fun payBySms(product: Product, phone: String) {
        viewModelScope.launch {
            try {
                // Set before the suspending call so buyEnabled is false while it runs; finally
                // resets it after success and failure alike.
                paymentInProgress.value = true
                payWithSms(product, phone)
                // Reached only when payWithSms returns without throwing.
                paymentDone.value = Unit
            } catch (error: Exception) {
                // Any Exception from the use case is stored here instead of escaping the
                // coroutine.
                paymentError.value = error
            } finally {
                paymentInProgress.value = false
            }
        }
    }

    /**
     * Compares month counts, so any product lasting as many months as SubscriptionPeriod.YEAR
     * qualifies when SMS is chosen.
     */
    private object SmsYearOfferFilter : (Product, Method) -> Boolean {
        override fun invoke(product: Product, method: Method): Boolean {
            return method == Method.SMS && product.duration.months == SubscriptionPeriod.YEAR.months
        }
    }

    /**
     * Wraps the profile extension as an androidx Function so map can take it as a method
     * reference.
     */
    private object StandardRemainingDaysMapper : Function<Profile, Long> {
        override fun apply(profile: Profile): Long {
            return profile.getStandardSubscriptionRemainingDays()
        }
    }

    /**
     * Checks in order: a STANDARD product, a null profile, or hasActiveSubscription(1) being false
     * each give false; after that only MTS gives true. A non-standard product with an active
     * profile and SMS therefore yields false.
     */
    private object RebillVisibilityPredicate : (Profile?, Product, Method) -> Boolean {
        override fun invoke(profile: Profile?, product: Product, method: Method): Boolean {
            if (product.level == AccessLevel.STANDARD) {
                return false
            }
            if (profile == null) {
                return false
            }
            if (!profile.hasActiveSubscription(1)) {
                return false
            }
            return method == Method.MTS
        }
    }
}
