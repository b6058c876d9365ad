/*
 * Runs the subscription purchase screen: on creation it reads the launch extras, then either opens
 * a payment web view directly or routes to a paywall, a trial purchase or a payment purchase,
 * swapping fragments in R.id.fragment_content. Google Play purchases go through the view model,
 * whose LiveData events drive progress dialogs, error handling and the success screen, while web
 * and carrier payments report back through onSuccess and onFailure. The product field is the state
 * every step reads, so it must be set before a purchase starts. When the success screen returns,
 * the activity finishes with RESULT_OK, the paid subscription id and a trial flag.
 */
package ru.torbevik.ui.payment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.events.PaymentSuccessEvent
import ru.torbevik.gang018.utils.analytics.PurchaseTracker
import ru.torbevik.image.CookieBars
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.PromoCampaign
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.getAnalyticsName
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.paywall.PaywallFragment
import ru.torbevik.result.BooleanUtils
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.payment.about.FullSubscriptionInfoFragment
import ru.torbevik.ui.payment.usecase.PaymentMethodResolver
import ru.torbevik.ui.payment.usecase.PaymentMethodSelector
import timber.log.Timber

class PaymentActivity : ActivityBase(), PaymentFragment.PaymentMethodListener, PaymentCallback {

    private val apiService: MyBookApi by inject()
    private val viewModel: GooglePlayPaymentViewModel by viewModel()
    private val propertyTracker: PropertyTracker by inject()
    private val purchaseTracker: PurchaseTracker by inject()

    /**
     * Chooses the payment kind for the PAYMENT flow, while paymentMethodProvider chooses it for
     * trials; only PaymentKind.GooglePlay is told apart, and every other kind shows the trial
     * payment fragment.
     */
    private val paymentHandler: PaymentMethodSelector by inject()
    private val paymentMethodProvider: PaymentMethodResolver by inject()

    /**
     * Set only when the launch intent carries the subs_type extra; otherwise it stays null and is
     * passed to the paywall and analytics as is.
     */
    private var subscriptionType: Int? = null
    /**
     * Set from the intent, from restored state, by openPaymentFor, by startTrialWith or by
     * onSuccess; the Google Play steps dereference it with !!, so it must be non-null before they
     * run.
     */
    private var product: Product? = null
    /**
     * After handleIntentExtras this is -1 rather than null when no book id was passed, because
     * getLongExtra falls back to -1.
     */
    private var bookId: Long? = null
    /**
     * Assigned only in handleIntentExtras, so completePurchase and onSuccess need that call to
     * have happened first.
     */
    private lateinit var source: String
    private lateinit var paymentFlow: PaymentFlow

    /**
     * One dialog shared by the loading and verifying observers; showing a new message dismisses
     * the previous dialog first.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Analytics label for subscriptionType; for example 2 gives "premium" and -1 gives "unknown".
     */
    private val subscriptionTypeName: String
        get() = when (subscriptionType) {
            1 -> "standard"
            2 -> "premium"
            3 -> "audio"
            null -> "null"
            else -> "unknown"
        }

    // While set, back navigation and finish() are ignored
    private var purchaseLocked: Boolean = false
    /**
     * Runs the delayed unlock posted by onReady; onDestroy empties its queue so the unlock never
     * fires on a destroyed activity.
     */
    private val handler = Handler()
    private val disposables = CompositeDisposable()

    /**
     * Registers a PaymentSuccessEvent, logs the purchase and opens PaymentSuccessfulActivity for a
     * result, which onActivityResult turns into this activity's own result.
     */
    private fun openSuccessScreen(product: Product, promoName: String? = null, campaignId: String? = null) {
        EventBusUtils.register(PaymentSuccessEvent())
        purchaseTracker.logPurchase(product)
        val intent = PaymentSuccessfulActivity.subscriptionIntent(this, product.level.levelV1, product, promoName, campaignId)
        startActivityForResult(intent, REQUEST_CODE_PAYMENT_SUCCESS)
    }

    /**
     * Google Play success path: auto-renewing products are logged as trial purchases and others as
     * plain purchases, with GOOGLE_PLAY as the method.
     */
    private fun completePurchase(product: Product) {
        AnalyticsTracker.eventLogger.logPurchase(
                if (product.autoRenew) R.string.event_iap_purchase_trial else R.string.event_iap_purchase,
                product, Wallet.Method.GOOGLE_PLAY, source, bookId)
        openSuccessScreen(product)
    }

    /**
     * Clears the lock so finish() can work; it finishes with result -102 only when no fragment is
     * showing, so a purchase started from a fragment screen leaves that screen up for another try.
     */
    private fun handlePurchaseDeclined() {
        Timber.d("onPurchaseDeclined")
        purchaseLocked = false
        if (supportFragmentManager.fragments.isNullOrEmpty()) {
            setResult(-102)
            finish()
        }
    }

    /**
     * Same as handlePurchaseDeclined but with result -101, letting the caller tell an error from a
     * decline.
     */
    private fun handlePurchaseError() {
        Timber.d("onPurchaseError")
        purchaseLocked = false
        if (supportFragmentManager.fragments.isNullOrEmpty()) {
            setResult(-101)
            finish()
        }
    }

    override fun onPurchaseStarted() {
        purchaseLocked = false
        handlePurchaseDeclined()
    }

    /**
     * Shows CardWasUsedFragment on the back stack so back returns to the previous screen;
     * commitAllowingStateLoss lets the transaction run even after state was saved, and it is then
     * lost if the activity is recreated.
     */
    override fun onPurchaseDismissed() {
        purchaseLocked = false
        supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_content,
                        CardWasUsedFragment.create(),
                        CARD_WAS_USED_FRAGMENT)
                .commitAllowingStateLoss()
    }

    /**
     * isUpgrade is true only when the user has an active type-1 subscription and the product level
     * is AUDIO (compared by identity). The product is stored before showing PaymentFragment so
     * that later method callbacks can read it.
     */
    fun openPaymentFor(product: Product) {
        val user = MyBookApplication.getCurrentProfile()
        val isUpgrade = user.hasActiveSubscription(1) && product.level === AccessLevel.AUDIO
        EventBuilder(R.string.event_payment_pressBuy).apply {
            put("isUpgrade", BooleanUtils.toAnalyticsValue(isUpgrade))
            put("subscription", subscriptionTypeName)
            put("period", product.duration.name.lowercase())
            sendToEventLogger()
        }
        this.product = product

        supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_content,
                        PaymentFragment.newInstance(product),
                        PAYMENT_FRAGMENT)
                .commit()
    }

    /**
     * Pushed on the back stack, so back returns to the screen that opened it.
     */
    fun showSubscriptionInfo() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.addToBackStack(null)
        transaction.replace(R.id.fragment_content, FullSubscriptionInfoFragment.newInstance())
        transaction.commit()
    }

    /**
     * The product is stored first because both startGooglePlayPurchase and showTrialPayment read
     * the field, not a parameter.
     */
    fun startTrialWith(trialProduct: Product) {
        EventBuilder(R.string.event_payment_trial).sendToEventLogger()
        this.product = trialProduct
        when (paymentMethodProvider.getPaymentMethod()) {
            PaymentKind.GooglePlay -> startGooglePlayPurchase()
            else -> showTrialPayment()
        }
    }

    /**
     * Returns without doing anything when no product is set.
     */
    private fun showTrialPayment() {
        val product = product ?: return
        val trialPayment = TrialPaymentFragment.newInstance(product)
        supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_content, trialPayment, TRIAL_PAYMENT_FRAGMENT)
                .commit()
    }

    /**
     * Locks before the store request so the user can't leave while the purchase sheet is being
     * prepared; product!! throws if no product is set.
     */
    private fun startGooglePlayPurchase() {
        onReady()
        viewModel.onPurchaseByGPClicked(product!!.sku)
    }

    /**
     * The lock is cleared by whichever comes first: a purchase callback or the runnable 10000 ms
     * later. Each call queues one more unlock.
     */
    override fun onReady() {
        purchaseLocked = true
        handler.postDelayed({ purchaseLocked = false }, 10000)
    }

    /**
     * The result handlers clear purchaseLocked before they call finish() for this reason.
     */
    override fun finish() {
        if (!purchaseLocked) {
            super.finish()
        }
    }

    override val defaultOrientation: Int get() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override val authOrientation: Int get() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun shouldHideActionBar(): Boolean = false

    /**
     * Runs in lifecycleScope, so the request is cancelled with the activity; a null body is
     * ignored and failures are only logged.
     */
    private fun requestPromos() {
        lifecycleScope.launch {
            runCatching {
                apiService
                    .getPromoCampaign()
                    .await()
                    .body()
            }.onSuccess { availablePromos ->
                if (availablePromos != null) {
                    // promoRelay keeps the latest campaign and replays it to later subscribers.
                    promoRelay.accept(availablePromos)
                }
            }.onFailure { e ->
                Timber.e(Exception("Can't load promo campaigns", e))
            }
        }
    }

    /**
     * Pops back-stack entries up to and including one named TRIAL_PAYMENT_FRAGMENT, then puts a
     * fresh paywall for the same subscription type in place without a back-stack entry.
     */
    override fun onCancel() {
        supportFragmentManager.popBackStack(TRIAL_PAYMENT_FRAGMENT, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val paywall = PaywallFragment.newInstance(subscriptionType)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_content, paywall, PAYWALL_FRAGMENT)
                .commitAllowingStateLoss()
    }

    /**
     * The success screen's own result code is ignored; any return from it finishes this activity
     * with RESULT_OK, the paid subscription id and whether the product auto-renews.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_PAYMENT_SUCCESS) {
            val intent = Intent()
                    .putExtra(EXTRA_PAID_SUBSCRIPTION_ID, paidSubscriptionId(product))
                    .putExtra(EXTRA_IS_TRIAL, product?.autoRenew ?: false)

            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Maps the product level to a subscription id: BUSINESS gives 2, AUDIO gives 3, and any other
     * level or a null product gives 1.
     */
    private fun paidSubscriptionId(product: Product?): Int =
            when (product?.level) {
                AccessLevel.BUSINESS -> 2
                AccessLevel.AUDIO -> 3
                else -> 1
            }

    /**
     * While locked, back does nothing at all. popBackStackImmediate pops synchronously, so the
     * empty-fragments check below already sees the result and finishes once the last screen is
     * gone.
     */
    override fun onBackPressed() {
        if (!purchaseLocked) {
            if (!supportFragmentManager.popBackStackImmediate()) {
                super.onBackPressed()
            }
            if (supportFragmentManager.fragments.isNullOrEmpty()) {
                finish()
            }
        }
    }

    /**
     * The theme is applied before super.onCreate so it covers the inflated layout, and the
     * observers are attached before anything can start a purchase.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyAuthTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        observeViewModel()
        window.decorView.rootView.background = null
        window.statusBarColor = Color.TRANSPARENT
        val intent = intent
        // True means the payment web view is already committed, so no flow is routed.
        if (intent != null && handleIntentExtras(intent)) {
            return
        }
        // On recreation the fragment manager restores the screens itself, so routing again would
        // add a second copy; promos are not requested again either.
        if (savedInstanceState != null) {
            return
        }
        requestPromos()
        routeFlow(paymentFlow)
    }

    /**
     * Nothing is shown once the activity is finishing.
     */
    private fun showProgressDialog(message: String) {
        if (isFinishing) return
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(this).apply {
            isIndeterminate = true
            setMessage(message)
            show()
        }
    }

    /**
     * The reference is kept; the next showProgressDialog replaces it.
     */
    private fun dismissProgress() {
        if (isFinishing) return
        progressDialog?.dismiss()
    }

    /**
     * The observers are tied to this activity's lifecycle, so events arrive only while it is
     * started. loading and verifying share one dialog, and paymentUrl hands the activity to the
     * view model to open the store UI, which again needs product to be set.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                showProgressDialog(getString(R.string.payment_start_in_progress))
            } else {
                dismissProgress()
            }
        }
        viewModel.paymentUrl.observe(this) {
            viewModel.onPurchaseByGPSuccessfullyStarted(this, product!!.sku)
        }
        viewModel.startPaymentError.observe(this) {
            CookieBars.showSadCookie(this, getString(R.string.payment_processing_error_title))
            handlePurchaseError()
        }
        viewModel.purchaseCancelled.observe(this) {
            handlePurchaseError()
        }
        viewModel.paymentDismissed.observe(this) {
            handlePurchaseDeclined()
        }
        viewModel.verifying.observe(this) { verifying ->
            if (verifying) {
                showProgressDialog(getString(R.string.payment_verification_in_progress))
            } else {
                dismissProgress()
            }
        }
        // Without a stored product the success event is ignored.
        viewModel.purchaseSuccess.observe(this) { product?.let(::completePurchase) }
        viewModel.verifyError.observe(this) { product?.let(::completePurchase) }
    }

    /**
     * Removes the pending unlock from onReady.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Re-reads the extras, which may open the web view, but does not route the flow again;
     * setIntent makes later reads such as startTrialFlow see the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        handleIntentExtras(intent)
        setIntent(intent)
    }

    /**
     * Overwrites every field except subscriptionType on each call: bookId becomes -1, source
     * "else", the flow PAYWALL and product null when their extras are missing. Returns true only
     * when it committed the payment web view; an unknown screen value throws.
     */
    private fun handleIntentExtras(intent: Intent): Boolean {
        if (intent.hasExtra(EXTRA_SUBSCRIPTION_TYPE)) {
            subscriptionType = intent.getIntExtra(EXTRA_SUBSCRIPTION_TYPE, -1)
        }
        bookId = intent.getLongExtra(EXTRA_BOOK_ID, -1)
        source = intent.getStringExtra(EXTRA_SOURCE) ?: SOURCE_ELSE
        paymentFlow = intent.getSerializableExtra(EXTRA_PAYMENT_FLOW) as PaymentFlow?
            ?: PaymentFlow.PAYWALL
        product = intent.getParcelableExtra(EXTRA_PRODUCT)

        if (intent.hasExtra(EXTRA_SCREEN)) {
            when (val screenId = intent.getStringExtra(EXTRA_SCREEN)) {
                SCREEN_PAYMENT_WEBVIEW -> {
                    val product = product
                        ?: throw IllegalArgumentException("Failed to open payment webview due to product is null")
                    val methodOrdinal = intent.getIntExtra(EXTRA_PAYMENT_METHOD, -1)
                    // Reverses createWebPaymentIntent, which stores method.ordinal; a missing
                    // extra gives index -1 and an ArrayIndexOutOfBoundsException.
                    val method = Wallet.Method.values()[methodOrdinal]
                    val fragment = PaymentWebViewFragment.newInstance(product, method)
                    // Removed so that later reads of this intent no longer see the screen request.
                    intent.removeExtra(EXTRA_SCREEN)
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_content, fragment)
                    transaction.commit()
                    return true
                }
                else -> throw IllegalArgumentException("Unexpected `screen` extra value `$screenId`")
            }
        }
        return false
    }

    private fun routeFlow(flow: PaymentFlow) {
        when (flow) {
            PaymentFlow.TRIAL -> startTrialFlow()
            PaymentFlow.PAYMENT -> startPaymentFlow()
            PaymentFlow.PAYWALL -> showPaywall()
        }
    }

    /**
     * Reads the product from the activity's intent rather than the field, throwing if the extra is
     * absent; !! relies on the extra holding a Product.
     */
    private fun startTrialFlow() {
        EventBuilder(R.string.event_payment_paywall).apply {
            put("subscription", subscriptionTypeName)
            sendToEventLogger()
        }
        val intentExtras = intent.extras
        if (intentExtras == null || !intentExtras.containsKey(EXTRA_PRODUCT)) {
            throw IllegalArgumentException("Product should be passed to extras when trial flow stared")
        }
        val trialProduct = intentExtras.getParcelable<Product>(EXTRA_PRODUCT)!!
        product = trialProduct
        startTrialWith(trialProduct)
    }

    /**
     * Reached through createProductIntent, whose product extra was already read into the field.
     */
    private fun startPaymentFlow() {
        when (paymentHandler.selectPaymentMethod()) {
            PaymentKind.GooglePlay -> startGooglePlayPurchase()
            else -> showTrialPayment()
        }
    }

    /**
     * The paywall is the root screen with no back-stack entry, so back from it falls through to
     * the default behaviour.
     */
    private fun showPaywall() {
        EventBuilder(R.string.event_payment_trial).sendToEventLogger()
        val paywall = PaywallFragment.newInstance(subscriptionType)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_content, paywall, PAYWALL_FRAGMENT)
            .commit()
    }

    /**
     * This runs after onCreate, so a saved product replaces the one just read from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        product = savedInstanceState.getParcelable(KEY_PRODUCT)
    }

    /**
     * Only a non-null product is saved; restoring a missing key gives null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        product?.let {
            outState.putParcelable(KEY_PRODUCT, it)
        }
    }

    /**
     * Cleared on every stop, so anything added to it lasts only until the activity stops.
     */
    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    /**
     * PayPal and card go to PaymentWebFragment, MTS and MegaFon to PaymentWebViewFragment, both on
     * the back stack under the same tag; any other method throws, as does a missing product.
     */
    override fun onPaymentMethodSelected(method: Wallet.Method) {
        when (method) {
            Wallet.Method.GOOGLE_PLAY -> startGooglePlayPurchase()
            Wallet.Method.PAYPAL,
            Wallet.Method.CREDIT_CARD -> supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.fragment_content,
                            PaymentWebFragment.newInstance(product
                                    ?: throw IllegalStateException("product can't be null"), method),
                            PAYMENT_WEB_FRAGMENT)
                    .commit()
            Wallet.Method.MTS,
            Wallet.Method.MEGAFON -> supportFragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.fragment_content,
                            PaymentWebViewFragment.newInstance(product
                                    ?: throw IllegalStateException("product can't be null"), method),
                            PAYMENT_WEB_FRAGMENT)
                    .commit()
            else -> throw IllegalStateException("Unexpected payment method")
        }
    }

    /**
     * Stores the product so onActivityResult reports it. A NotTrialException in e sets the flag
     * that picks the purchase event, and deliveryId and messageBody reach the success screen as
     * promo name and campaign id.
     */
    override fun onSuccess(
        method: Wallet.Method,
        product: Product,
        deliveryId: String?,
        e: Exception?,
        messageBody: String?
    ) {
        this.product = product
        purchaseLocked = false
        logPurchaseTrial(
            method,
            product,
            source,
            bookId,
            e is WaitPaymentProcessingUseCase.NotTrialException
        )
        openSuccessScreen(
            product,
            promoName = deliveryId,
            campaignId = messageBody
        )
    }

    /**
     * For auto-renewing products it logs fail_trial, with deliveryId as the reason or "unknown"
     * when it is null or blank. The failure screen replaces the content without a back-stack
     * entry.
     */
    override fun onFailure(
        errorMessage: String?,
        messageBody: String,
        method: Wallet.Method,
        product: Product,
        deliveryId: String?
    ) {
        purchaseLocked = false
        if (product.autoRenew) {
            val failReason = if (deliveryId.isNullOrBlank()) "unknown" else deliveryId
            propertyTracker.trackEvent(
                "fail_trial",
                mapOf(
                    "type_payment" to method.getAnalyticsName(),
                    propertyTracker.pair,
                    "fail_reason" to failReason
                )
            )
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_content,
                PaymentFailedFragment.newInstance(
                    errorMessage,
                    messageBody,
                    method.needsMegafonAlert(deliveryId)
                )
            )
            .commit()
    }

    /**
     * For example MEGAFON with a null deliveryId gives true, MEGAFON with
     * "megafon_already_available" gives false, and MTS always gives false.
     */
    private fun Wallet.Method.needsMegafonAlert(deliveryId: String?): Boolean =
        this == Wallet.Method.MEGAFON && deliveryId != "megafon_already_available"

    private fun logPurchaseTrial(
        method: Wallet.Method,
        product: Product,
        source: String,
        bookId: Long?,
        isMegafonForOtherUser: Boolean
    ) {
        // Checked in order: CREDIT_CARD with the flag set gives the purchase event, MEGAFON with
        // the flag gives the MegaFon event, and CREDIT_CARD with an auto-renewing product and no
        // flag gives the trial event.
        val eventNameRes = when {
            method.isMegafonForAnotherUser(product, isMegafonForOtherUser) -> R.string.event_iap_purchase_megafon
            isNotTrialRenew(product, isMegafonForOtherUser) -> R.string.event_iap_purchase
            else -> R.string.event_iap_purchase_trial
        }
        AnalyticsTracker.eventLogger.logPurchase(eventNameRes, product, method, source, bookId)
    }

    private fun Wallet.Method.isMegafonForAnotherUser(product: Product, isMegafonForOtherUser: Boolean) =
        isMegafonForOtherUser &&
            this == Wallet.Method.MEGAFON

    private fun isNotTrialRenew(
        product: Product,
        isMegafonForOtherUser: Boolean
    ) = !product.autoRenew || isMegafonForOtherUser

    /**
     * Read from the flow extra and dispatched by routeFlow; PAYWALL is the default when the extra
     * is missing.
     */
    enum class PaymentFlow {
        TRIAL,
        PAYMENT,
        PAYWALL
    }

    companion object {
        /**
         * Keys of the result extras that onActivityResult returns to the caller.
         */
        private const val EXTRA_PAID_SUBSCRIPTION_ID = "ru.torbevik.ui.payment.PaymentActivity.paidSubscriptionId"
        private const val EXTRA_IS_TRIAL = "ru.torbevik.ui.payment.PaymentActivity.isTrial"

        private const val REQUEST_CODE_PAYMENT_SUCCESS = 1
        private const val PAYWALL_FRAGMENT = "paywall_fragment"
        private const val TRIAL_PAYMENT_FRAGMENT = "trial_payment_fragment"
        private const val PAYMENT_WEB_FRAGMENT = "web_payment_fragment"
        private const val PAYMENT_FRAGMENT = "payment_fragment"
        private const val CARD_WAS_USED_FRAGMENT = "card_was_used_fragment"

        /**
         * Shares the value "product" with EXTRA_PRODUCT, but this one is a saved-state bundle key,
         * not an intent extra.
         */
        private const val KEY_PRODUCT = "product"

        private const val EXTRA_PRODUCT = "product"
        private const val EXTRA_BOOK_ID = "book_id"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_SUBSCRIPTION_TYPE = "subs_type"
        private const val EXTRA_PAYMENT_FLOW = "flow"

        private const val EXTRA_SCREEN = "screen"
        private const val SCREEN_PAYMENT_WEBVIEW = "payment-web-view"
        private const val EXTRA_PAYMENT_METHOD = "method"

        private const val SOURCE_ELSE = "else"

        /**
         * Lives in the companion object, so one relay is shared by every instance of the activity.
         */
        val promoRelay: BehaviorRelay<PromoCampaign> = BehaviorRelay.create<PromoCampaign>()

        /**
         * Carries no extras, so it opens the paywall with the defaults from handleIntentExtras.
         */
        private fun createIntent(context: Context) = Intent(context, PaymentActivity::class.java)

        /**
         * Opens the payment web view for [product] with [method] when a method is given;
         * without one it opens the paywall.
         */
        fun createIntent(context: Context, product: Parcelable?, method: Wallet.Method?): Intent {
            if (product != null && method != null) {
                return createWebPaymentIntent(context, product, method)
            }
            // Without a method the product is still attached, but the flow stays at the PAYWALL
            // default.
            return createIntent(context).apply {
                product?.also { putExtra(EXTRA_PRODUCT, it) }
            }
        }

        /** The paywall for [subscriptionType], as started from [ActivityBase.startPayment]. */
        fun createPayment(context: Context, subscriptionType: Int?, bookId: Long?): Intent =
            createPaywallIntent(context, subscriptionType, bookId)

        /** The paywall opened from the tour with the highest cached subscription level. */
        fun createTourPaywallIntent(context: Context, subscriptionType: Int?, bookId: Long?): Intent =
            createPaywallIntent(context, subscriptionType, bookId)

        /**
         * Sets the PAYMENT flow, which startPaymentFlow runs using this product.
         */
        fun createProductIntent(context: Context, product: Product, source: String): Intent {
            return createIntent(context).apply {
                putExtra(EXTRA_PRODUCT, product)
                putExtra(EXTRA_SOURCE, source)
                putExtra(EXTRA_PAYMENT_FLOW, PaymentFlow.PAYMENT)
            }
        }

        /**
         * No flow extra, so it opens the paywall; null arguments are left out, giving a null
         * subscriptionType and a bookId of -1.
         */
        fun createPaywallIntent(context: Context, subscriptionType: Int?, bookId: Long?): Intent {
            return createIntent(context).apply {
                subscriptionType?.also {
                    putExtra(EXTRA_SUBSCRIPTION_TYPE, it)
                }
                bookId?.also {
                    putExtra(EXTRA_BOOK_ID, it)
                }
            }
        }

        /**
         * Builds on the paywall intent, then sets the TRIAL flow and the product that
         * startTrialFlow requires.
         */
        fun createTrialIntent(context: Context,
                              subscriptionType: Int,
                              trialProduct: Product,
                              source: String = SOURCE_ELSE,
                              bookId: Long? = null): Intent {
            return createPaywallIntent(context, subscriptionType, bookId).apply {
                putExtra(EXTRA_PAYMENT_FLOW, PaymentFlow.TRIAL)
                putExtra(EXTRA_PRODUCT, trialProduct)
                putExtra(EXTRA_SOURCE, source)
            }
        }

        /**
         * The method travels as its ordinal, so it must index the same Wallet.Method order when
         * handleIntentExtras reads it back.
         */
        fun createWebPaymentIntent(context: Context, product: Parcelable, method: Wallet.Method): Intent {
            return createIntent(context)
                .putExtra(EXTRA_SCREEN, SCREEN_PAYMENT_WEBVIEW)
                .putExtra(EXTRA_PAYMENT_METHOD, method.ordinal)
                .putExtra(EXTRA_PRODUCT, product)
        }
    }
}
