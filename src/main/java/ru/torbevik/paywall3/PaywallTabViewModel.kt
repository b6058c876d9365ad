/*
 * Builds the display state for one paywall tab, chosen by subscriptionType, which the tab layout
 * binds to. Each product variant is looked up once during construction: month, year, month with
 * trial, month with trial and credits, and month with credits. Prices, texts and visibility flags
 * are then derived from these products in declaration order, so a property may only read
 * properties declared above it. The trial price flows through LiveData maps into the button and
 * info texts. The init block records a tab-view analytics event and, when a strict trial is
 * allowed, may store a trial offer for the current network carrier and the user's payment methods.
 */
package ru.torbevik.paywall3

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import ru.torbevik.R
import ru.torbevik.TrialPaymentTypeFormatter
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.cache.Carrier
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.Wallet
import ru.torbevik.paywall2.BooksPerMonthFormatter
import ru.torbevik.paywall2.CreditsAvailabilityChecker
import ru.torbevik.paywall2.CreditsTrialEligibility
import ru.torbevik.paywall2.PaywallCarouselBuilder
import ru.torbevik.paywall2.PaywallTitleProvider
import ru.torbevik.paywall2.TrialOfferEligibility
import ru.torbevik.carousel.CarouselData
import ru.torbevik.trial.Operator
import ru.torbevik.trial.TrialOffer
import ru.torbevik.paywall.PaywallFragment
import ru.torbevik.subscription.mapping.PurchasableSubscriptionResolver
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.subscription.mapping.id
import ru.torbevik.subscription.mapping.premiumId
import ru.torbevik.subscription.mapping.standardId
import ru.torbevik.ui.tour.screen.text.SubscribeButtonTextProvider
import ru.torbevik.ui.tour.screen.text.SubscriptionInfoFormatter

/**
 * Parameters without val are read only by property initializers and are not kept as fields.
 * Several share their names with Boolean properties below, so those properties must be read
 * through this.
 */
internal class PaywallTabViewModel(
    private val subscriptionType: Int,
    private val isSubscriptionTrialOfferAvailableForUser: StrictTrialOfferCheck,
    private val analytics: PropertyTracker,
    private val featureManager: FeatureConfig,
    private val networkCarrierGateway: CarrierGateway,
    private val paymentMethodsGateway: PaymentMethodsStorage,
    formatPriceUseCase: PriceFormatter,
    getProductUseCase: ProductProvider,
    getIdentityBySubscriptionId: SubscriptionResolver,
    getPaywallTabTitleUseCase: PaywallTitleProvider,
    getPurchasableIdentityBySubscriptionId: PurchasableSubscriptionResolver,
    getCarouselDataUseCase: PaywallCarouselBuilder,
    getSubscriptionInfoText: SubscriptionInfoFormatter,
    private val getTrialDays: PriceCalculator,
    private val getTourSubscribeButtonTextUseCase: SubscribeButtonTextProvider,
    private val getBooksPerMonthText: BooksPerMonthFormatter,
    private val resources: Resources,
    isCreditsEnabled: CreditFeatureCheck,
    isTrialButtonAvailable: TrialOfferEligibility,
    isTrialCreditsButtonAvailable: CreditsTrialEligibility,
    isMonthSubscriptionWithCreditsAvailable: CreditsAvailabilityChecker
) : ViewModel() {
    /**
     * Fetched on first access only and then cached for the ViewModel's lifetime. Only the carrier
     * offer checks read it.
     */
    private val paymentMethods: List<String> by lazy {
        paymentMethodsGateway.getPaymentMethods()
    }

    /**
     * A result of 0 means the tab has no title, and titleText and isTitleVisible rely on that.
     */
    val tabTitleResource: Int = getPaywallTabTitleUseCase.getTitleResId(subscriptionType)
    val subscriptionId: Int = getIdentityBySubscriptionId.subscriptionFor(subscriptionType).id
    /**
     * Both ids come from the same purchasable subscription, which is resolved separately for each
     * line.
     */
    val standardSubscriptionId: Int = getPurchasableIdentityBySubscriptionId.purchasableSubscriptionFor(subscriptionType).standardId
    val premiumSubscriptionId: Int = getPurchasableIdentityBySubscriptionId.purchasableSubscriptionFor(subscriptionType).premiumId

    /**
     * Holds the carousel built from subscriptionType at construction.
     */
    val carouselData = MutableLiveData<CarouselData>(getCarouselDataUseCase.createPaywall(subscriptionType))

    private val trialOfferData = MutableLiveData<TrialOffer>()

    /**
     * Only this class can assign it, and periodText reads it on every access.
     */
    var selectedPeriod: String? = null
        private set

    /**
     * Месячная подписка без пробного периода.
     */
    val monthProduct = getProductUseCase.getOrNull(
        AccessLevel.fromSubscriptionId(subscriptionType),
        SubscriptionPeriod.MONTH,
        false,
    )

    /**
     * True when the advertised price is below the full price, for example advert 299 against full
     * 399. A missing product gives false. monthPrice holds the advertised price and
     * monthPriceDiscounted the full one, and both are null without a product.
     */
    val hasMonthDiscount: Boolean = monthProduct != null && hasDiscount(monthProduct)
    val monthPrice: String? = monthProduct?.let { formatPriceUseCase.format(it.price.advertPriceForUser) }
    val monthPriceDiscounted: String? = monthProduct?.let { formatPriceUseCase.format(it.price.fullPriceForUser) }

    /**
     * Годовая подписка без пробного периода.
     */
    val yearProduct = getProductUseCase.getOrNull(
        AccessLevel.fromSubscriptionId(subscriptionType),
        SubscriptionPeriod.YEAR,
        false,
    )

    val hasYearDiscount: Boolean = yearProduct != null && hasDiscount(yearProduct)
    val yearPrice: String? = yearProduct?.let { formatPriceUseCase.format(it.price.advertPriceForUser) }
    val yearPriceDiscounted: String? = yearProduct?.let { formatPriceUseCase.format(it.price.fullPriceForUser) }

    /**
     * Месячная подписка с пробным периодом.
     */
    val trialProduct = getProductUseCase.getOrNull(
        AccessLevel.fromSubscriptionId(subscriptionType),
        SubscriptionPeriod.MONTH,
        true,
    )
    /**
     * This is a getter, so each read asks the checker again with subscriptionType itself.
     * isSubscriptionTrialAvailable below is instead computed once from the trial product's level
     * rank.
     */
    private val isTrialAvailable: Boolean
        get() = isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(subscriptionType)

    /**
     * False whenever no trial product exists, without consulting the checker.
     */
    val isSubscriptionTrialAvailable = trialProduct != null && isSubscriptionTrialOfferAvailableForUser.canOfferStrictTrial(trialProduct.level.rank)

    /**
     * A null trial product maps to a null price. Because this is a lifecycle map, the value is
     * computed only while it or a LiveData derived from it is observed.
     */
    private val trialPrice = MutableLiveData(trialProduct).map {
        it?.run { getTrialDays.calculatePrice(it) }
    }

    /**
     * Recomputed whenever trialPrice emits, and a null price is passed straight to the button text
     * provider.
     */
    val trialPeriodText = trialPrice.map {
        getTourSubscribeButtonTextUseCase.buttonText(isSubscriptionTrialAvailable, it)
    }

    /**
     * Uses the getter-based isTrialAvailable, so the flag is read at the moment the price emits.
     */
    val subscriptionInfo = trialPrice.map {
        getSubscriptionInfoText.buildInfo(
            trialProduct,
            isTrialAvailable,
            it
        )
    }

    /**
     * Месячная подписка с пробным периодом и кредитами.
     */
    private val monthWithCreditsProduct = getProductUseCase.getOrNull(
        AccessLevel.fromSubscriptionId(subscriptionType),
        SubscriptionPeriod.MONTH,
        true,
        true,
    )

    /**
     * Доступна ли кнопка пробного периода.
     */
    val isTrialButtonAvailable: Boolean = isTrialButtonAvailable.isTrialEligible(
        trialProduct,
        monthWithCreditsProduct
    )

    /**
     * Доступна ли кнопка пробного периода с кредитами.
     */
    val isTrialCreditsButtonAvailable: Boolean = isTrialCreditsButtonAvailable.isCreditsTrialEligible(
        monthWithCreditsProduct
    )

    /**
     * Цена подписки с пробным периодом и кредитами.
     */
    val monthPriceTrial: String? = monthWithCreditsProduct?.let { formatPriceUseCase.format(it.price.fullPriceForUser) }

    /**
     * Текст о книгах в месяц для подписки с пробным периодом и кредитами.
     */
    val monthTrialInfo: String? = monthWithCreditsProduct?.let { getBooksPerMonthText.formatBooksPerMonth(it) }

    /**
     * Месячная подписка с кредитами без пробного периода.
     */
    val audioMonthProduct = getProductUseCase.getOrNull(
        AccessLevel.fromSubscriptionId(subscriptionType),
        SubscriptionPeriod.MONTH,
        false,
        true,
    )

    /**
     * Доступна ли месячная подписка с кредитами.
     */
    val isMonthWithCreditsAvailable: Boolean = isMonthSubscriptionWithCreditsAvailable.isCreditsAvailable(
        audioMonthProduct
    ) && !(this.isTrialButtonAvailable || this.isTrialCreditsButtonAvailable)

    /**
     * Текст о книгах в месяц для подписки с кредитами.
     */
    val monthPriceText: String? = audioMonthProduct?.let { getBooksPerMonthText.formatBooksPerMonth(it) }

    /**
     * Full price of the credits month product, which discountText shows as the regular price.
     */
    val audioPrice: String? = audioMonthProduct?.let { formatPriceUseCase.format(it.price.fullPriceForUser) }

    /**
     * What the tab layout (paywall_tab, PaywallTabBindingImpl) shows, taken from the products and
     * prices above: type 1 is the standard (silver, books) tab, every other type the premium one.
     */
    private val isStandardTab: Boolean = subscriptionType == 1

    /**
     * Resource id 0 means no title, so an empty string is used instead of calling getString, which
     * throws for an id of 0.
     */
    val titleText: String = if (tabTitleResource != 0) resources.getString(tabTitleResource) else ""
    val isTitleVisible: Boolean = tabTitleResource != 0
    /**
     * Prefers the credits month text and falls back to the trial-with-credits text. It is null
     * when neither product exists.
     */
    val subtitleText: String? = monthPriceText ?: monthTrialInfo
    /**
     * Type 1 picks the book image and silver backgrounds, and any other type picks the audio image
     * and gold ones.
     */
    val imageRes: Int = if (isStandardTab) R.drawable.ic_paywall_fragment_book else R.drawable.ic_paywall_fragment_audio
    val blockBackground: Int = if (isStandardTab) R.drawable.bg_paywall_silver else R.drawable.bg_paywall_gold
    val firstBlockBackground: Int = if (isStandardTab) R.drawable.bg_paywall_tab_silver else R.drawable.bg_paywall_tab_gold

    /** The credits month block (its tap buys audioMonthProduct): its current price, and its regular price as the discount. */
    val isContentLayoutVisible: Boolean = audioMonthProduct != null
    /**
     * Advertised price of the credits month product. Both this and discountText are null when that
     * product is missing.
     */
    val priceText: String? = audioMonthProduct?.let { formatPriceUseCase.format(it.price.advertPriceForUser) }
    val discountText: String? = audioPrice
    /**
     * This is a getter, so it returns selectedPeriod as of each read rather than its value at
     * construction.
     */
    val periodText: String? get() = selectedPeriod
    val footerTextRes: Int = R.string.paywall_tab_footer

    /** The credits month block shows when that subscription can be bought. */
    val isSecondBlockVisible: Boolean = isMonthWithCreditsAvailable

    /** The trial button: its price and its books-per-month note. */
    val isButtonLayoutVisible: Boolean = this.isTrialButtonAvailable || this.isTrialCreditsButtonAvailable
    /**
     * The trial button shows the full price of the trial-with-credits product, and its note shows
     * that product's books-per-month text.
     */
    val buttonText: String? = monthPriceTrial
    val noteText: String? = monthTrialInfo

    /** The year block: its current price, and the regular price while it is discounted. */
    val bottomTitleText: String? = yearPrice
    /**
     * The year block title is hidden when no year product exists, because yearPrice is then null.
     */
    val isBottomTitleVisible: Boolean = yearPrice != null
    /**
     * Shown only while the advertised year price is below the full price, for example advert 1990
     * against full 2990.
     */
    val bottomSubtitleText: String? = if (hasYearDiscount) yearPriceDiscounted else null

    /**
     * Runs after every property above is initialized, so checkCarrierOffer can already read
     * trialProduct. The LiveData value assignment inside it requires the ViewModel to be
     * constructed on the main thread.
     */
    init {
        checkCarrierOffer()
        trackPaywallShown()
    }

    /**
     * Labels the tab in the event: type 1 is reported as standard and any other type as premium,
     * matching isStandardTab.
     */
    private fun trackPaywallShown() {
        analytics.trackEvent(
            resources.getString(R.string.event_name_subscription_tab),
            mapOf(
                resources.getString(R.string.event_param_btn_name) to resources.getString(
                    if (subscriptionType == 1) R.string.paywall_tab_standard
                    else R.string.paywall_tab_premium
                ),
                resources.getString(R.string.event_param_btn_title) to
                        if (subscriptionType == 1) "view_standard"
                        else "view_premium",
                resources.getString(R.string.event_param_type_sub) to
                        resources.getString(AnalyticsTracker.subscriptionNameResId(subscriptionType)),
                resources.getString(R.string.event_param_screen) to "paywall"
            )
        )
    }

    /**
     * Reports the configured trial payment type together with the tracker's own pair entry.
     */
    private fun trackTrialClick() {
        analytics.trackEvent(
            "click_trial",
            mapOf(
                "type" to TrialPaymentTypeFormatter.format(featureManager.trialPaymentType),
                analytics.pair,
            )
        )
    }

    /**
     * Stores an offer only when the feature flag is on and the user's payment methods include this
     * carrier's server name. Levels other than STANDARD and AUDIO throw IllegalArgumentException
     * from the first when, so the second when never reaches its else branch.
     */
    private fun addMegafonOffer(product: Product) {
        if (!featureManager.isMegafonTrialSubscriptionEnabled) return
        if (!paymentMethods.contains(Wallet.Method.MEGAFON.serverName)) return
        val subscriptionLink = when (product.level) {
            AccessLevel.STANDARD -> "https://reader.example/about/megafon_standard_oferta/"
            AccessLevel.AUDIO -> "https://reader.example/about/megafon_premium_oferta/"
            else -> throw IllegalArgumentException("Not supported subscription type ${product.level}")
        }
        val price = when (product.level) {
            AccessLevel.STANDARD -> 7
            AccessLevel.AUDIO -> 18
            else -> throw IllegalArgumentException("Not supported subscription type ${product.level}")
        }
        trialOfferData.value = TrialOffer(
            Operator.MEGAFON,
            PaywallFragment.megafonTag,
            product,
            subscriptionLink,
            price
        )
    }

    /**
     * Uses the same flag and payment-method gating as the other carrier offer. Only AUDIO products
     * qualify, and other levels return silently instead of throwing.
     */
    private fun addMtsOffer(product: Product) {
        if (!featureManager.isMtsTrialSubscriptionEnabled) return
        if (!paymentMethods.contains(Wallet.Method.MTS.serverName)) return
        if (product.level != AccessLevel.AUDIO) return
        trialOfferData.value = TrialOffer(
            Operator.MTS,
            PaywallFragment.mtsTag,
            product,
            "https://reader.example/about/mts_offer/",
            549
        )
    }

    /**
     * Does nothing when the strict trial is not allowed for subscriptionType, when no trial
     * product exists, or for any carrier other than the two handled. At most one offer is stored
     * per construction.
     */
    private fun checkCarrierOffer() {
        if (!isTrialAvailable) return
        when (networkCarrierGateway.carrier) {
            Carrier.MTS -> trialProduct?.let { addMtsOffer(it) }
            Carrier.MEGAFON -> trialProduct?.let { addMegafonOffer(it) }
            else -> {
            }
        }
    }

    /**
     * Compares the advertised price to the full price with compareTo, so a discount means advert
     * strictly below full. Equal prices give false.
     */
    private fun hasDiscount(product: Product): Boolean = product.price.advertPriceForUser.compareTo(product.price.fullPriceForUser) < 0
    /**
     * Only records the analytics event and changes no state in this class.
     */
    fun onTrialClick() {
        trackTrialClick()
    }
}
