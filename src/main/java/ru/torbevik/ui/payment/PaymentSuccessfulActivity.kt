/*
 * Shows the result screen after a subscription purchase or a gift, filling the header from the
 * intent's subscription type and product and then filling in the till-date once the profile loads.
 * onCreate reads the extras, binds a PaymentSuccessViewModel built from the product, wires the
 * buttons and starts loadSubscriptionDate; the view model's isLoading drives the shared progress
 * dialog, and updatesCompleted finishes the screen with RESULT_OK. Between onStart and onStop, a
 * wallet-change stream reruns updateWarnings, which compares the current wallet count with
 * walletCount to pick the notes and the tertiary button. An email form posts through the network
 * service, and the auth path hands its result extras on to MainActivity.
 */
package ru.torbevik.ui.payment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import kotlin.properties.Delegates

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import app.json.JsonUtils
import u.a.a.a.logging.AppLogger
import ru.torbevik.ErrorMessages
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.bookmark.BookmarkStub
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.common.android.addDisposable
import ru.torbevik.data.AuthRepository
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.databinding6.LayoutPaymentSuccessBinding
import ru.torbevik.design.subscription.style.resolver.SubscriptionBackgroundResolver
import ru.torbevik.design.subscription.style.resolver.SubscriptionIconResolver
import ru.torbevik.feature.catalog.data.counts.provider.BooksCountProvider
import ru.torbevik.feature.flags.FeatureFlagStore
import ru.torbevik.wallet.gateway.WalletsGateway
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.image.CookieBars
import ru.torbevik.model.Product
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.activities.base.ActivityBase
import ru.torbevik.ui.auth.AuthActivity
import ru.torbevik.ui.auth.AuthFormValidator
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.common.setHtml
import ru.torbevik.ui.common.visibilityFromBoolean
import ru.torbevik.ui.payment.subscription.SubscriptionNameResolver
import ru.torbevik.ui.payment.subscription.SubscriptionSettings
import ru.torbevik.ui.payment.subscription.TillDateResolver
import app.ui2.errorWith
import app.toolbar.ToolbarTheme

/**
 * Started through subscriptionIntent or giftIntent; the gift path puts no product, so the rebill
 * annotation, the trial event and analyticsName are skipped for it.
 */
class PaymentSuccessfulActivity : ActivityBase() {

    private var gift: Boolean = false
    /**
     * Wallet count at first creation, kept across recreation through onSaveInstanceState;
     * updateWarnings treats a larger current count as a newly added wallet.
     */
    private var walletCount: Int = 0
    /**
     * Becomes false whenever a warning or a next-step message came in; configureRebillViews and
     * updateWarnings both read it, so it must be set before either runs.
     */
    private var showRebill: Boolean = true
    /**
     * Holds one of the SUBSCRIPTION_* constants, mapped in onCreate from the subscription type
     * extra.
     */
    private var subscriptionLevel: Int = 0
    private var product: Product? = null
    /**
     * Lives until onDestroy and holds the email request and the profile load.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Kept apart from disposables because it is cleared on every onStop and refilled on every
     * onStart.
     */
    private val walletDisposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var binding: LayoutPaymentSuccessBinding
    /**
     * Reading it before onCreate assigns it throws IllegalStateException; onDestroy and the view
     * model observers assume onCreate has run.
     */
    private var progressDialog: ProgressDialog by Delegates.notNull()

    private var validation: AuthFormValidator by Delegates.notNull()

    /**
     * Koin creates the view model lazily, so parametersOf(product) captures product at first
     * access, at setSuccessViewModel; product must be read from the intent before that line, or
     * the view model gets null.
     */
    private val viewModel: PaymentSuccessViewModel by viewModel { parametersOf(product) }

    private val authRepository: AuthRepository by inject()
    private val subscriptionNameResolver: SubscriptionNameResolver by inject()
    private val iconResolver: SubscriptionIconResolver by inject()
    private val backgroundResolver: SubscriptionBackgroundResolver by inject()
    private val tillDateResolver: TillDateResolver by inject()
    private val priceFormatter: PriceFormatter by inject()
    private val audioBooksProvider: BooksCountProvider by inject()
    private val featureFlags: FeatureFlagStore by inject()
    private val subscriptionSettings: SubscriptionSettings by inject()

    override val analyticsCategory: String get() {
        return getString(R.string.event_class_screen_subscription_success)
    }

    /**
     * Returns null unless the product is auto-renewing and the level is known; premium and audio
     * share one title, so "audio" with autoRenew reports the premium event, and a gift (no
     * product) reports null.
     */
    override val analyticsName: String? get() {
        var eventName: String? = null
        val p = this.product
        if (p != null && p.autoRenew) {
            when (subscriptionLevel) {
                SUBSCRIPTION_STANDARD -> eventName = getString(R.string.event_title_screen_subscription_success_standard)
                SUBSCRIPTION_PREMIUM, SUBSCRIPTION_AUDIO -> eventName = getString(R.string.event_title_screen_subscription_success_premium)
            }
        }
        return eventName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful auth result leads on to the main screen; cancel or other request codes
        // leave this screen as it is.
        if (requestCode == REQUEST_CODE_AUTH && resultCode == Activity.RESULT_OK) {
            openMainAfterAuth(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the theme is in place before any view is inflated.
        applyAuthTheme()
        super.onCreate(savedInstanceState)

        // A recreated activity keeps its original baseline; a fresh one takes the gateway's
        // current wallet count.
        this.walletCount = if (savedInstanceState != null) {
            savedInstanceState.getInt(WALLET_COUNT_KEY, 0)
        } else {
            MyBookApplication.getInstance().walletsGateway.getWalletsCopy().size
        }
        val subscription = intent.getStringExtra(EXTRA_SUBSCRIPTION_TYPE)
        this.product = intent.getParcelableExtra(EXTRA_PRODUCT)
        this.gift = intent.getBooleanExtra(EXTRA_GIFT, false)
        val warningMessage = intent.getStringExtra(EXTRA_WARNING_MESSAGE)
        val nextStepInstructionMessage = intent.getStringExtra("next_steps_instruction")
        // Blank strings count as absent, as do missing extras.
        val hasWarning = !warningMessage.isNullOrBlank()
        val hasNextStepInstructionMessage = !nextStepInstructionMessage.isNullOrBlank()

        this.binding = LayoutPaymentSuccessBinding.inflate(layoutInflater)
        // Needed for the layout's data binding to observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.setSuccessViewModel(viewModel)
        setContentView(binding.root)

        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.loading))
            setCancelable(false)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The close action does not finish directly; it asks the view model to update and reports
        // the click as handled, and finishing is left to the updatesCompleted observer.
        ToolbarTheme.setupToolbarYellowThemeOnlyClose(toolbar, this) {
            viewModel.updateProductsInfo()
            true
        }
        validation = AuthFormValidator(this)

        binding.paymentAttentionImage.text = String(Character.toChars(0x1F631))
        // Hidden for gifts here; updateWarnings may show or hide it again as wallets change.
        binding.paymentSubNote.visibility = visibilityFromBoolean(!gift)

        // Default handler; updateWarnings replaces it when there are two or more wallets.
        binding.tertiaryButton.setOnClickListener {
            EventBusUtils.register(BookmarkStub())
            viewModel.updateProductsInfo()
        }

        val autoreg = profile?.isAutoreg == true
        // isInvalidEmail is true only for a non-empty address outside the generated pattern, so a
        // null or empty email gives false here.
        val notValidEmail = isInvalidEmail(profile?.email)

        // True when the profile is auto-registered, or its email is empty, null or generated; for
        // example, a null email makes this true even without autoreg.
        val addEmail = autoreg || !notValidEmail
        val payLetsReadButton = findViewById<TextView>(R.id.payment_lets_read)
        // Shown when no email needs adding, or whenever a next-step message exists, in which case
        // its label switches to the confirm text.
        payLetsReadButton.visibleOrGoneIf(!addEmail || hasNextStepInstructionMessage)
        payLetsReadButton.text = getString(if (hasNextStepInstructionMessage) R.string.action_citation_listen_fail_confirm else R.string.payment_success_lets_read)
        // Reloads the profile and asks the view model to update; the screen closes through
        // updatesCompleted.
        payLetsReadButton.setOnClickListener {
            MyBookApplication.getInstance().loadProfile()
            viewModel.updateProductsInfo()
        }

        showRebill = !hasWarning && !hasNextStepInstructionMessage

        val warningPanelView = findViewById<LinearLayout>(R.id.warningMessagePanelView)
        warningPanelView.visibleOrGoneIf(hasWarning)
        // The same variable is reused below for the next-step text view; each view gets its own
        // extra.
        var warningMessageTextView = findViewById<TextView>(R.id.warningMessageTextView)
        warningMessageTextView.text = warningMessage

        warningMessageTextView = findViewById(R.id.nextStepsInstructionTextView)
        warningMessageTextView.visibleOrGoneIf(hasNextStepInstructionMessage)
        warningMessageTextView.text = nextStepInstructionMessage

        // Skipped for gifts; a product without a price shows a formatted zero, and the string
        // resource is parsed as HTML.
        this.product?.let {
            binding.paymentAnnotationRebill.text = Html.fromHtml(
                getString(
                    R.string.payment_success_annotation_rebill,
                    priceFormatter.format(it.price?.fullPrice ?: BigDecimal.ZERO)
                )
            )
        }

        // Any other value, including a missing extra, maps to SUBSCRIPTION_UNKNOWN, which the
        // resolvers and loadSubscriptionDate still receive.
        subscriptionLevel = when (subscription) {
            "standard" -> SUBSCRIPTION_STANDARD
            "pro" -> SUBSCRIPTION_PREMIUM
            "audio" -> SUBSCRIPTION_AUDIO
            else -> SUBSCRIPTION_UNKNOWN
        }

        if (subscriptionLevel == SUBSCRIPTION_PREMIUM && subscriptionSettings.isOldPremiumActive()) {
            showOldPremiumActivated()
        }

        // Must run after showRebill is computed above.
        configureRebillViews()

        // The first pass gives no date, so the till-date text stays as laid out until
        // loadSubscriptionDate delivers the profile.
        showSubscription(subscriptionLevel, null)
        loadSubscriptionDate(subscriptionLevel)
        updateWarnings()
        // The trial-success event fires only for auto-renewing products; gifts never send it.
        if (this.product != null && this.product!!.autoRenew) {
            EventBuilder(R.string.event_payment_trialSuccess).apply {
                put("subscription", subscription)
                sendToEventLogger()
            }
        }

        binding.secondaryButton.setOnClickListener {
            // The result returns to onActivityResult under REQUEST_CODE_AUTH.
            startActivityForResult(AuthActivity.createIntent(this), REQUEST_CODE_AUTH)
        }

        // Shown only when an email can be added and no next-step extra was passed at all.
        binding.paymentLayoutRegistration.visibleOrGoneIf(addEmail && nextStepInstructionMessage == null)

        // The email form appears for accounts that are not auto-registered and whose email is
        // empty or generated.
        binding.paymentEmailLayout.visibleOrGoneIf(!autoreg && !notValidEmail)
        binding.primaryButton.setOnClickListener {
            val email = binding.paymentEmailEditText.text.toString()
            // The validator sets its own error on the input layout; nothing is sent unless it
            // passes.
            if (validation.validateEmail(binding.paymentEmailTil, email)) {
                submitEmail(email)
            }
        }

        observeViewModel()
    }

    /**
     * Sends the email change off the main thread and handles the reply on it; only status 201
     * counts as success.
     */
    private fun submitEmail(email: String) {
        val params = Bundle().apply { putString("email", email) }
        progressDialog.show()
        disposables.addDisposable(MyBookApplication.getInstance().networkService.changeEmail(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ voidResponse ->
                progressDialog.hide()
                // Any code other than 201 goes to the error branch, including other 2xx codes.
                val statusCode = voidResponse.code()
                if (statusCode != 201) {
                    val errorResponse = voidResponse.errorBody()
                    // When there is no error body, nothing is shown beyond hiding the dialog.
                    errorResponse?.let { response ->
                        val responseErrorsString = response.string()
                        val errors = JsonUtils.getJsonString(responseErrorsString, "email", null)
                        val fatalErrors = JsonUtils.getJsonString(responseErrorsString, "non_field_errors", null)
                        // Field errors under "email" go to the input; otherwise "non_field_errors"
                        // go to a cookie bar; otherwise a generic message with the status code,
                        // e.g. "500".
                        if (errors != null && !errors.isEmpty()) {
                            binding.paymentEmailTil.errorWith(ErrorMessages.format(errors))
                        } else if (fatalErrors != null && !fatalErrors.isEmpty()) {
                            CookieBars.showSadCookie(this@PaymentSuccessfulActivity, ErrorMessages.format(fatalErrors))
                        } else {
                            CookieBars.showSadCookie(this@PaymentSuccessfulActivity, getString(R.string.error_server_toast, statusCode.toString()))
                        }
                    }
                } else {
                    EventBuilder(R.string.event_email_add).apply {
                        put("place", "success")
                        put("success", "yes")
                        sendToEventLogger()
                    }
                    val text = if (gift) R.string.payment_success_email_gift_submitted else R.string.payment_success_email_submitted
                    MyBookApplication.getInstance().loadProfile()
                    CookieBars.showPartyCookie(this, getString(text))
                    // Waits 500 ms so the cookie bar is seen, and skips finish if the screen is
                    // already closing.
                    Handler().postDelayed({ if (!isFinishing) finish() }, 500)
                }
            }, { throwable ->
                EventBuilder(R.string.event_email_add).apply {
                    put("success", "no")
                    sendToEventLogger()
                }
                progressDialog.hide()
                CookieBars.showSadCookie(this, getString(R.string.error_internet_connection_toast))
                AppLogger.log("Error on change email", throwable)
            })
        )
    }

    /**
     * The rebill annotation shows only for a non-gift purchase with showRebill; the till-date view
     * is always made visible, though its text arrives later.
     */
    private fun configureRebillViews() {
        binding.paymentAnnotationRebill.visibility = visibilityFromBoolean(!gift && showRebill)
        binding.paymentTillDate.visibility = visibilityFromBoolean(true)
        this.product?.let {
            if (it.autoRenew) {
                // The size is in sp, as the float overload of setTextSize uses.
                binding.paymentType.textSize = 28f
            }
        }
    }

    /**
     * Called only for premium with the old premium active; the subtitle's HTML template gets the
     * current audiobook count.
     */
    private fun showOldPremiumActivated() {
        val layoutOldPremium = findViewById<LinearLayout>(R.id.payment_layout_old_premium_activated)
        layoutOldPremium.visibility = View.VISIBLE
        val subtitle = findViewById<AppCompatTextView>(R.id.subtitle)
        val audio100Hours = getString(
            R.string.payment_success_old_premium_subtitle,
            audioBooksProvider.getCounts().audioBooks
        )
        subtitle.setHtml(audio100Hours)
    }

    //region validation

    // True for a non-empty address that is not an auto-generated one on the mybook.ru domain
    private fun isInvalidEmail(email: String?): Boolean =
        !email.isNullOrEmpty() && !email.matches(".+@\\w+\\.mybook.ru".toRegex())

    //endregion

    private fun openMainAfterAuth(data: Intent?) {
        // Finishing first means this screen is not left on the back stack under MainActivity.
        finish()
        featureFlags.setEnabled(false)
        val intent = Intent(this, MainActivity::class.java)
        intent.replaceExtras(data?.extras) // Передадим extra-данные из результата авторизации в главное активити
        startActivity(intent)
    }

    private fun observeViewModel() {
        // Both observers follow this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.isLoading.observe(this, Observer { shouldShow: Boolean ->
            if (shouldShow) progressDialog.show() else progressDialog.hide()
        })
        viewModel.updatesCompleted.observe(this, Observer {
            // RESULT_OK tells the caller the update finished before the screen closed.
            setResult(RESULT_OK)
            finish()
        })
    }

    /**
     * The background goes on the image's parent view; the till-date text changes only when a
     * calendar is given, so a null call leaves the earlier text.
     */
    fun showSubscription(level: Int, till: Calendar?) {
        (binding.paymentImage.parent as View).setBackgroundResource(backgroundResolver.forLevel(level).backgroundRes)
        binding.paymentImage.setImageResource(iconResolver.forLevel(level).iconRes)
        binding.paymentType.text = getString(R.string.payment_success_template, getString(subscriptionNameResolver.getNameRes(level)))
        if (till != null) binding.paymentTillDate.text = getString(tillDateResolver.getTillDateRes(level), DateUtils2.formatCalendar(till))
    }

    override val defaultOrientation: Int get() {
        // Portrait is the regular orientation; the auth orientation below leaves it unspecified.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override val authOrientation: Int get() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun shouldHideActionBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from outliving the activity; the wallet stream
        // was already cleared in onStop.
        progressDialog.dismiss()
        disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the wallet baseline so that recreation does not count the current wallets as new.
        outState.putInt(WALLET_COUNT_KEY, walletCount)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Wallet changes re-run updateWarnings on the main thread for as long as the subscription
        // lives. It is cleared in onStop and made again here.
        walletDisposables.addDisposable(WalletsGateway.walletsChanged
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ updateWarnings() }, { it.printStackTrace() }))
    }

    override fun onStop() {
        // Clearing here stops wallet updates once the screen is no longer visible. A pending email
        // request or profile load goes on and is disposed in onDestroy.
        walletDisposables.clear()
        super.onStop()
    }

    /**
     * Reads the wallet list on every call, so it can run repeatedly from the wallet stream; each
     * run overwrites visibility and the tertiary listener.
     */
    private fun updateWarnings() {
        val wallets = MyBookApplication.getInstance().walletsGateway.getWalletsCopy()
        if (wallets.size <= 1) {
            binding.paymentAttentionLayout.visibility = View.GONE

            // New wallet check: walletCount 0 and one wallet now gives true; walletCount 1 and
            // still one wallet gives false.
            val walletsUpdated = walletCount < wallets.size
            // The sub note and rebill annotation appear only for a non-gift screen with exactly
            // one wallet that appeared since the screen opened.
            val isConfirmedWithRebill = !gift && wallets.size == 1 && walletsUpdated
            binding.paymentSubNote.visibleOrGoneIf(isConfirmedWithRebill)
            binding.paymentAnnotationRebill.visibleOrGoneIf(isConfirmedWithRebill && showRebill)
        } else {
            val autoreg = profile?.isAutoreg == true
            // Here the attention panel appears for accounts that are not auto-registered and have
            // a real, non-generated email.
            val addEmail = !autoreg && isInvalidEmail(profile?.email)
            binding.paymentAttentionLayout.visibility = if (addEmail) View.VISIBLE else View.GONE

            binding.paymentAttentionText.text = getString(R.string.payment_success_warning_double_pay)
            // iTunes takes precedence over Google Play: with both present, the iOS instruction
            // link is used, and the early return skips the checks below.
            val hasITunes = wallets.filter { it.paymentMethod == Wallet.Method.ITUNES }.isNotEmpty()
            if (hasITunes) {
                binding.tertiaryButton.text = getString(R.string.payment_success_how_turn_off)
                binding.tertiaryButton.setOnClickListener {
                    val deactivationLink =
                        getString(R.string.rebill_deactivation_instruction_ios)
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(deactivationLink))
                    )
                    finish()
                }
                return
            }
            // Reached only when no iTunes wallet exists; opens the Google Play instructions.
            val hasGooglePlay = wallets.filter { it.paymentMethod == Wallet.Method.GOOGLE_PLAY }.isNotEmpty()
            if (hasGooglePlay) {
                binding.tertiaryButton.text = getString(R.string.payment_success_how_turn_off)
                binding.tertiaryButton.setOnClickListener {
                    val deactivationLink =
                        getString(R.string.rebill_deactivation_instruction_google_play)
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(deactivationLink))
                    )
                    finish()
                }
                return
            }

            // Any other payment method counts as a rebill; its button closes the screen after
            // posting a stub to the event bus.
            val hasRebills = wallets.filter {
                it.paymentMethod != Wallet.Method.GOOGLE_PLAY &&
                    it.paymentMethod != Wallet.Method.ITUNES
            }.isNotEmpty()
            if (hasRebills) {
                binding.tertiaryButton.text = getString(R.string.payment_success_turn_off)
                binding.tertiaryButton.setOnClickListener {
                    EventBusUtils.register(BookmarkStub())
                    finish()
                }
            }
        }
    }

    /**
     * Loads the profile, picks the active-till date matching the level and redraws the header with
     * it.
     */
    private fun loadSubscriptionDate(subscription: Int) {
        disposables.addDisposable(authRepository.loadProfileRx()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                Thread { MyBookApplication.getInstance().updateProfile(profile) }.start()
                val d: Date?
                when (subscription) {
                    SUBSCRIPTION_STANDARD -> d = profile.subscriptionStandardActiveTill
                    SUBSCRIPTION_PREMIUM -> d = profile.subscriptionProActiveTill
                    SUBSCRIPTION_AUDIO -> d = profile.subscriptionAudioActiveTill
                    else -> d = Date()
                }
                val calendar = Calendar.getInstance()
                // Both an unknown level and a missing date fall back to now, e.g. premium with a
                // null pro date shows today.
                calendar.time = d ?: Date()
                showSubscription(subscription, calendar)
            }, { e -> timber.log.Timber.e(Exception("unable to load user profile", e)) }))
    }

    companion object {

        /**
         * Extra keys shared by the factories and onCreate; the next-step key is written as a
         * literal in both places.
         */
        private const val EXTRA_SUBSCRIPTION_TYPE = "paymentSuccessfulActivity.subscription"
        private const val EXTRA_PRODUCT = "paymentSuccessfulActivity.product"
        private const val EXTRA_GIFT = "paymentSuccessfulActivity.gift"
        private const val WALLET_COUNT_KEY = "wallet_count"
        private const val EXTRA_WARNING_MESSAGE = "paymentSuccessfulActivity.warningMessage"

        /**
         * Matched in onActivityResult to recognise the login result.
         */
        private const val REQUEST_CODE_AUTH = 151

        /**
         * Subscription levels passed to the resolvers and used in analytics and date selection.
         */
        private const val SUBSCRIPTION_UNKNOWN = 0
        private const val SUBSCRIPTION_STANDARD = 1
        private const val SUBSCRIPTION_PREMIUM = 2
        private const val SUBSCRIPTION_AUDIO = 3

        /**
         * Gift intents carry no product, warning or next-step message, so those parts of the
         * screen stay hidden or unset.
         */
        fun giftIntent(context: Context, subscriptionType: String): Intent {
            return buildIntent(context) { intent: Intent ->
                intent.putExtra(EXTRA_GIFT, true)
                intent.putExtra(EXTRA_SUBSCRIPTION_TYPE, subscriptionType)
            }
        }

        fun subscriptionIntent(
            context: Context,
            subscription: String?,
            product: Product,
            warningMessage: String?,
            nextStepInstructionMessage: String?
        ): Intent {
            return buildIntent(context) { intent: Intent ->
                intent.putExtra(EXTRA_SUBSCRIPTION_TYPE, subscription)
                intent.putExtra(EXTRA_PRODUCT, product)
                intent.putExtra(EXTRA_WARNING_MESSAGE, warningMessage)
                intent.putExtra("next_steps_instruction", nextStepInstructionMessage)
            }
        }

        /**
         * Intent.putExtra returns the same intent, so each builder lambda's last putExtra call
         * supplies the intent this returns.
         */
        private fun buildIntent(context: Context, intentBuilder: (Intent) -> Intent): Intent {
            return intentBuilder(Intent(context, PaymentSuccessfulActivity::class.java))
        }
    }
}
