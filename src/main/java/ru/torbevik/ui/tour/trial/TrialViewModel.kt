/*
 * Drives a trial-subscription screen: it derives button text, info text and a list item from the
 * most expensive cached product, and publishes MTS or Megafon panel data once the network carrier
 * is known. Every trial or skip action first runs createAutoregAndAuthorizeUseCase, raising a
 * progress flag, emitting a one-shot LiveEvent on success or a string resource id on
 * errorMessages, and clearing the flag in finally. Panel and callback ids embed a per-instance
 * counter, so the Koin modules loaded in init and unloaded in onCleared stay apart between
 * instances. When the carrier is unknown at start, the EULA download runs before panels are built.
 */
package ru.torbevik.ui.tour.trial

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.R
import ru.torbevik.auth.logout.IsUserAuthorizedGateway
import ru.torbevik.favorite.genres.OnSuccessCallback
import ru.torbevik.operator.TrialPanelType
import ru.torbevik.mobileoperator.panel.MobileOperatorPanelFactory
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.trial.interactor.PaymentPeriodMapper
import ru.torbevik.trial.interactor.TrialOfferCheck
import ru.torbevik.payment.trial.megafon.FeatureVariantProvider
import ru.torbevik.payment.trial.megafon.MegafonTrialAvailability
import ru.torbevik.payment.trial.mts.MtsTrialAvailability
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.Wallet
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.partner.usecase.CreateAutoregAndAuthorizeUseCase
import ru.torbevik.partner.usecase.EulaUseCase
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.ui.payment.usecase.CachedProductFinder
import ru.torbevik.ui.tour.screen.text.SubscribeButtonTextProvider
import ru.torbevik.ui.tour.screen.text.SubscriptionInfoFormatter
import ru.torbevik.livedata.combineLatest
import ru.torbevik.livedata.zipLatest
import ru.torbevik.livedata.zipLatestThree
import timber.log.Timber

internal class TrialViewModel(
    private val createAutoregAndAuthorizeUseCase: CreateAutoregAndAuthorizeUseCase,
    private val getProductUseCase: ProductProvider,
    private val downloadEula: EulaUseCase,
    private val isMtsTrialPaymentMethodAvailable: MtsTrialAvailability,
    private val isMegafonTrialPaymentMethodAvailable: MegafonTrialAvailability,
    private val getProductPrice: PaymentPeriodMapper,
    private val getMegafonTrialDaysCount: FeatureVariantProvider,
    private val networkCarrierGateway: CarrierGateway,
    private val isUserAuthorizedGateway: IsUserAuthorizedGateway,
    private val getSubscriptionInfoText: SubscriptionInfoFormatter,
    private val getTrialDays: PriceCalculator,
    private val getTourSubscribeButtonTextUseCase: SubscribeButtonTextProvider,
    canOfferTrialUseCase: TrialOfferCheck,
    getPrimaryTrialProduct: CachedProductFinder
) : ViewModel(), KoinComponent {

    /**
     * Passed unchanged to both availability checks and both payment-period lookups in
     * refreshPanels.
     */
    private val featureVariant = 3

    companion object {
        /**
         * Shared by every instance of the class and bumped once per construction.
         */
        private var instancesCount = 0
    }

    /**
     * Post-increment, so the first instance gets 0, the next 1, and so on.
     */
    private val instanceId = instancesCount++

    private val classPrefix = TrialViewModel::class.java.name
    /**
     * Suffixing the instance id keeps qualifiers distinct, e.g. ".mts.0" and ".mts.1" for two live
     * instances.
     */
    private val mtsPanelId = "$classPrefix.mts.$instanceId"
    private val megafonPanelId = "$classPrefix.megafon.$instanceId"

    /**
     * Clicks on either operator route to startMobileOperatorTrial, differing only in the wallet
     * method passed.
     */
    private val mtsPanel by lazy {
        MobileOperatorPanelFactory().createPanel(
            mtsPanelId = mtsPanelId,
            megafonPanelId = megafonPanelId,
            onMtsClick = { startMobileOperatorTrial(it, Wallet.Method.MTS) },
            onMegafonClick = { startMobileOperatorTrial(it, Wallet.Method.MEGAFON) },
        )
    }

    /**
     * Only used as a trigger source for panelStates; its Unit value is discarded there.
     */
    private val autoregRequests = LiveEvent<Unit>()
    /**
     * Must stay lazy: the named(favoritePanelId) qualifier is read when the module is built, and a
     * plain initializer here would run before favoritePanelId is assigned below. Each resolution
     * yields a new callback that fires onSuccessEvents.
     */
    private val favoritePanel by lazy {
        module {
            factory<OnSuccessCallback>(named(favoritePanelId)) {
                object : OnSuccessCallback {
                    override fun onSuccess() {
                        onSuccessEvents.value = Unit
                    }
                }
            }
        }
    }

    val favoritePanelId = "$classPrefix.favorite.$instanceId"
    /**
     * True only while startMobileOperatorTrial's autoreg call is running.
     */
    val mobileTrialProgress = MutableLiveData(false)
    /**
     * Set by refreshPanels; when both operators are available, the Megafon panel is assigned
     * second and is the value left in place.
     */
    val trialPanelData = MutableLiveData<TrialPanel>()

    val globalProgress = MutableLiveData(false)

    /**
     * Seeded once at construction and may hold null; every derived LiveData below maps a null
     * product to null or false.
     */
    private val primaryTrialProduct = MutableLiveData(getPrimaryTrialProduct.findMostExpensiveCachedProduct())

    /**
     * Holds the result of calculatePrice for the product, or null when there is no product.
     */
    private val trialProductId = primaryTrialProduct.map { product -> product?.let { getTrialDays.calculatePrice(it) } }

    /**
     * False when there is no product; otherwise decided from the product's access-level rank.
     */
    private val canOfferTrial = primaryTrialProduct.map { product -> product?.let { canOfferTrialUseCase.canOfferTrial(it.level.rank) } ?: false }

    val trialButtonText = zipLatest(trialProductId, canOfferTrial) { trialProductId, isTrialPossible ->
        getTourSubscribeButtonTextUseCase.buttonText(
            hasTrial = isTrialPossible!!,
            trialDays = trialProductId
        )
    }

    val trialPanelText = zipLatestThree(primaryTrialProduct, canOfferTrial, trialProductId) { product, isTrialPossible, trialProductId ->
        getSubscriptionInfoText.buildInfo(
            product = product,
            hasTrial = isTrialPossible!!,
            trialDays = trialProductId
        )
    }

    /**
     * Yields EmptyItem when either the product or the trial flag is null, otherwise a ProductItem
     * wrapping the product; each triggerAutoregRequest call feeds a new value into this
     * combination.
     */
    val panelStates = combineLatest(
        autoregRequests, primaryTrialProduct, canOfferTrial
    ) { _, product, isTrialPossible ->
        when {
            isTrialPossible == null || product == null -> EmptyItem
            else -> ProductItem(product)
        }
    }

    /**
     * Shows progress while either flow is busy, e.g. mobile false and global true gives true.
     */
    val trialProgressVisible =
        com.snakydesign.livedataextensions.combineLatest(mobileTrialProgress, globalProgress) { mobile, global -> mobile || global }

    val mobileTrialEvents = LiveEvent<StartMobileOperatorTrialEvent>()
    val regularTrialEvents = LiveEvent<StartRegularTrialEvent>()
    val autoregSuccessEvents = LiveEvent<Unit>()
    val skipEvents = LiveEvent<Unit>()
    val onSuccessEvents = LiveEvent<Unit>()
    /**
     * Carries string resource ids, not text.
     */
    val errorMessages = LiveEvent<Int>()

    init {
        // Loads both modules under this instance's ids before building panels; onCleared unloads
        // the same pair.
        viewModelScope.launch {
            loadKoinModules(listOf(mtsPanel, favoritePanel))
            refreshPanels()
        }
    }

    /**
     * When the carrier is unknown, panel building is deferred to determineNetworkCarrier, which
     * calls back here after the EULA download only if the carrier is then known.
     */
    private fun refreshPanels() {
        // A null carrier hands off to determineNetworkCarrier and leaves trialPanelData unset for
        // now.
        val carrier = networkCarrierGateway.carrier
        if (carrier == null) {
            determineNetworkCarrier()
            return
        }

        // Both operator panels request the audio monthly product; only the Megafon one fills
        // trialDays.
        if (isMtsTrialPaymentMethodAvailable.isMtsTrialAvailable(featureVariant) ) {
            trialPanelData.value = TrialPanel(
                trialPanelType = TrialPanelType.MTS,
                trialPanelID = mtsPanelId,
                offerLink = "https://shop.example/about/mts_offer/",
                product = getProductUseCase.get(AccessLevel.AUDIO, SubscriptionPeriod.MONTH, true),
                price = getProductPrice.getPaymentPeriodId(featureVariant, Wallet.Method.MTS)
            )
        }

        if (isMegafonTrialPaymentMethodAvailable.isMegafonTrialAvailable(featureVariant)) {
            trialPanelData.value = TrialPanel(
                trialPanelType = TrialPanelType.MEGAFON,
                trialPanelID = megafonPanelId,
                offerLink = "https://shop.example/about/megafon_premium_oferta/",
                product = getProductUseCase.get(AccessLevel.AUDIO, SubscriptionPeriod.MONTH, true),
                price = getProductPrice.getPaymentPeriodId(featureVariant, Wallet.Method.MEGAFON),
                trialDays = getMegafonTrialDaysCount.getFeatureVariant()
            )
        }
    }

    private fun startMobileOperatorTrial(product: Parcelable, method: Wallet.Method) {
        viewModelScope.launch {
            // The click is handled on viewModelScope, so the flag changes and events below are set
            // from the same coroutine.
            mobileTrialProgress.value = true
            try {
                runCatching { createAutoregAndAuthorizeUseCase.run() }
                    .onSuccess {
                        // Only emitted after autoreg succeeds; the product and method come
                        // straight from the panel click.
                        mobileTrialEvents.value = StartMobileOperatorTrialEvent(product, method)
                    }
                    .onFailure { e ->
                        Timber.e(Exception("Error while creating autoreg for mobile operator trial", e))
                        errorMessages.value = R.string.cant_start_trial_error
                    }
            } finally {
                mobileTrialProgress.value = false
            }
        }
    }

    /**
     * Shared by onAutoregClicked and onSkipRegistrationClicked, which behave identically.
     */
    private fun createAutoregAndSkipRegistration() {
        viewModelScope.launch {
            globalProgress.value = true
            try {
                runCatching { createAutoregAndAuthorizeUseCase.run() }
                    .onSuccess {
                        // The user is marked authorized only on success; a failure leaves the flag
                        // untouched.
                        isUserAuthorizedGateway.setAuthorized(true)
                        autoregSuccessEvents.value = Unit
                    }
                    .onFailure { e ->
                        Timber.e(Exception("Error while creating autoreg when skipping registration", e))
                        errorMessages.value = R.string.something_wrong
                    }
            } finally {
                globalProgress.value = false
            }
        }
    }

    // Downloads the EULA and then retries building the operator panels.
    private fun determineNetworkCarrier() {
        // Raised before launching, so progress shows even before the coroutine starts.
        globalProgress.value = true
        viewModelScope.launch {
            try {
                downloadEula.run()
                // Rechecking avoids a loop: if the carrier is still unknown, refreshPanels is not
                // called and would not re-enter this method.
                if (networkCarrierGateway.carrier != null) refreshPanels()
            } catch (e: Exception) {
                Timber.e(Exception("failed to download the EULA", e))
            } finally {
                globalProgress.value = false
            }
        }
    }

    fun onAutoregClicked() = createAutoregAndSkipRegistration()

    /**
     * Uses globalProgress rather than mobileTrialProgress, so it shares the indicator with the
     * skip flow.
     */
    fun startRegularTrial(trialProduct: Product) {
        viewModelScope.launch {
            globalProgress.value = true
            try {
                runCatching { createAutoregAndAuthorizeUseCase.run() }
                    .onSuccess {
                        regularTrialEvents.value = StartRegularTrialEvent(trialProduct)
                    }
                    .onFailure { e ->
                        Timber.e(Exception("Error while creating autoreg for regular trial", e))
                        errorMessages.value = R.string.cant_start_trial_error
                    }
            } finally {
                globalProgress.value = false
            }
        }
    }

    /**
     * Unloads the same module pair loaded in init, freeing this instance's qualifiers.
     */
    override fun onCleared() {
        unloadKoinModules(listOf(mtsPanel, favoritePanel))
        viewModelScope.cancel()
        super.onCleared()
    }

    fun onSkipRegistrationClicked() = createAutoregAndSkipRegistration()

    /**
     * Emits without any autoreg; unlike onSkipRegistrationClicked it changes no authorization
     * state.
     */
    fun triggerSkip() {
        skipEvents.value = Unit
    }

    /**
     * Pushes a Unit into autoregRequests so panelStates recomputes from the current product and
     * trial flag.
     */
    fun triggerAutoregRequest() {
        autoregRequests.value = Unit
    }

    /**
     * Holds the data for one operator panel; price holds the value returned by getPaymentPeriodId,
     * and trialDays stays null except for Megafon.
     */
    data class TrialPanel(
        val trialPanelType: TrialPanelType,
        val trialPanelID: String,
        val offerLink: String,
        val product: Product,
        val price: Int,
        val trialDays: Int? = null
    )

    /**
     * Emitted on regularTrialEvents only after a successful autoreg.
     */
    data class StartRegularTrialEvent(
        val trialProduct: Product
    )

    /**
     * Emitted on mobileTrialEvents after a successful autoreg, naming the operator chosen by the
     * click.
     */
    data class StartMobileOperatorTrialEvent(
        val product: Parcelable,
        val method: Wallet.Method
    )
}
