/*
 * Shows the signed-in profile's rebill subscriptions in up to three RebillSubscriptionView panels,
 * each tied to a subscription type, and lets the user stop a wallet that pays for one of them.
 * onViewCreated binds the panels and draws them once. onResume asks the wallets gateway to reload
 * and subscribes to two streams: one redraws the panels when wallets change, and the other carries
 * the wallet a panel emits to handleWalletDeactivation. Deactivation either opens an external page
 * or shows a confirmation dialog whose OK calls the unsubscribe endpoint and reloads wallets. All
 * subscriptions share one CompositeDisposable, which is cleared on pause and disposed on destroy.
 */
package ru.torbevik.googleplay.rebill.instruction

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import app.toolbar.ToolbarTheme

import io.reactivex.exceptions.CompositeException

import java.util.Date

import kotlin.properties.Delegates

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

import retrofit2.Response

import org.koin.android.ext.android.get
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.common.android.BreadcrumbException
import ru.torbevik.common.android.addTo
import ru.torbevik.feature.rebill.presentation.component.RebillSubscriptionView
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.getGracePeriodSubscription
import ru.torbevik.rateus.dialog.MbAlertDialog
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.wallet.gateway.WalletsGateway

/**
 * Rebill subscription management screen.
 */
class RebillManagementFragment : BaseDialogFragment() {

    /**
     * Set in onViewCreated. Reading any of these four earlier throws IllegalStateException, so
     * renderSubscriptions may only run after the view is bound.
     */
    private var audioSubscriptionView: RebillSubscriptionView by Delegates.notNull()
    private var premiumSubscriptionView: RebillSubscriptionView by Delegates.notNull()
    private var standardSubscriptionView: RebillSubscriptionView by Delegates.notNull()
    private var annotation: View by Delegates.notNull()

    /**
     * Resolved from Koin on first use without synchronization. That first use is in
     * renderSubscriptions on the main thread.
     */
    private val subscriptionAccess: SingleSubscriptionCheck by lazy(LazyThreadSafetyMode.NONE) {
        get<SingleSubscriptionCheck>()
    }

    /**
     * Holds the two streams started in onResume and every pending unsubscribe request. It is
     * cleared in onPause so it stays usable for the next onResume, and disposed in onDestroy,
     * after which anything added is disposed at once.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_rebill_management, container, false)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Asks the gateway to reload wallets on every resume. renderSubscriptions reads whatever
        // wallets the gateway currently holds.
        MyBookApplication.getInstance().walletsGateway.refreshWallets(requireContext())

        // Keep the subscribing call site in the error chain
        val clickBreadcrumb = BreadcrumbException()
        // Clicks from any panel are handled on the main thread. An error ends this stream until
        // the next onResume, when a new subscription is made.
        disposables.addTo(
            RebillSubscriptionView.getWalletRelay().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Wallet>> { error -> throw CompositeException(error, clickBreadcrumb) })
                .subscribe(
                    { wallet -> handleWalletDeactivation(wallet) },
                    { u.a.a.a.logging.AppLogger.e(Exception("Can't perform click from RebillSubscriptionView", it)) }
                )
        )
        // Same breadcrumb pattern for wallet-change events. Each event redraws all panels from the
        // gateway's current wallets.
        val walletsBreadcrumb = BreadcrumbException()
        disposables.addTo(
            WalletsGateway.walletsChanged.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Unit>> { error -> throw CompositeException(error, walletsBreadcrumb) })
                .subscribe(
                    { renderSubscriptions() },
                    { u.a.a.a.logging.AppLogger.e(Exception("Can't update wallets", it)) }
                )
        )
    }

    override fun onPause() {
        // This calls clear, not dispose, because onResume adds fresh subscriptions each time the
        // fragment returns. Pending unsubscribe requests are cancelled here too.
        disposables.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)

        // Subscription types: 1 = standard, 2 = premium, 3 = audio
        audioSubscriptionView = view.findViewById(R.id.fragment_rebill_audio)
        // These numbers are compared with the grace-period type in bindSubscriptionView and with
        // each wallet's parsed subscriptionType in renderSubscriptions, so they must stay in step.
        audioSubscriptionView.subscriptionType = 3
        premiumSubscriptionView = view.findViewById(R.id.fragment_rebill_premium)
        premiumSubscriptionView.subscriptionType = 2
        standardSubscriptionView = view.findViewById(R.id.fragment_rebill_standard)
        standardSubscriptionView.subscriptionType = 1
        annotation = view.findViewById(R.id.fragment_rebill_annotation)

        // This is the first draw. Later draws come from the walletsChanged stream.
        renderSubscriptions()
    }

    /**
     * Branches are checked in order. Google Play and iOS wallets open external pages even when not
     * deactivatable. The two methods with dedicated dialogs get them only when deactivatable. Any
     * other deactivatable wallet gets the generic confirmation, and everything else is ignored.
     */
    private fun handleWalletDeactivation(wallet: Wallet) {
        val paymentMethod = wallet.paymentMethod
        when {
            paymentMethod === Wallet.Method.GOOGLE_PLAY -> openGooglePlaySubscriptions()
            paymentMethod === Wallet.Method.ITUNES -> openItunesInstructions(paymentMethod)
            wallet.isDeactivatable && paymentMethod === Wallet.Method.MTS -> {
                createMtsDeactivationDialog {
                    // activity is read again when OK is pressed. If the fragment has detached by
                    // then, no request is sent.
                    activity?.let { deactivateWallet(it, wallet.id.toString(), paymentMethod) }
                }
            }
            wallet.isDeactivatable && paymentMethod === Wallet.Method.MEGAFON -> {
                createMegafonDeactivationDialog {
                    activity?.let { deactivateWallet(it, wallet.id.toString(), paymentMethod) }
                }
            }
            wallet.isDeactivatable -> {
                showDeactivateConfirmation { activity?.let { deactivateWallet(it, wallet.id.toString(), paymentMethod) } }
            }
            else -> { /* do nothing */ }
        }
    }

    private fun renderSubscriptions() {
        val currentProfile = MyBookApplication.getCurrentProfile()
        // With no signed-in profile, everything is hidden, including the annotation, and no wallet
        // work is done.
        if (currentProfile == null) {
            audioSubscriptionView.visibility = View.GONE
            premiumSubscriptionView.visibility = View.GONE
            standardSubscriptionView.visibility = View.GONE
            annotation.visibility = View.GONE
            return
        }

        val walletsGateway = MyBookApplication.getInstance().walletsGateway
        val wallets = walletsGateway.getWalletsCopy()
        // Google Play wallets are marked deactivatable so they pass the filter below and reach
        // handleWalletDeactivation, which opens the store's subscriptions page.
        wallets
            .filter { wallet -> wallet.method == "Google Play" }
            .forEach { it.isDeactivatable = true }
        // One further method, matched by its string name, is kept even when not deactivatable.
        // handleWalletDeactivation ignores such a wallet on click.
        val deactivatableWallets = wallets
            .filter { wallet -> wallet.isDeactivatable || wallet.method == "Tele2" }
        // subscriptionType is a string, and a null or non-numeric value matches no panel. For
        // example, "1" and "01" both parse to 1 and go to standard, while "x" goes nowhere.
        val standardWallets = deactivatableWallets
            .filter { wallet -> wallet.subscriptionType?.toIntOrNull() == 1 }

        // Single-level accounts see only the standard panel, fed only with type 1 wallets. Wallets
        // of types 2 and 3 are then shown nowhere.
        if (subscriptionAccess.hasSingleSubscriptionLevel()) {
            audioSubscriptionView.visibility = View.GONE
            premiumSubscriptionView.visibility = View.GONE
            bindSubscriptionView(standardSubscriptionView, currentProfile.subscriptionStandardActiveTill, currentProfile)
            standardSubscriptionView.showSingularSubscription()
            standardSubscriptionView.setWallets(standardWallets)
        } else {
            bindSubscriptionView(audioSubscriptionView, currentProfile.subscriptionAudioActiveTill, currentProfile)
            bindSubscriptionView(premiumSubscriptionView, currentProfile.subscriptionProActiveTill, currentProfile)
            bindSubscriptionView(standardSubscriptionView, currentProfile.subscriptionStandardActiveTill, currentProfile)

            audioSubscriptionView.setWallets(deactivatableWallets.filter {
                wallet -> wallet.subscriptionType?.toIntOrNull() == 3
            })
            premiumSubscriptionView.setWallets(deactivatableWallets.filter {
                wallet -> wallet.subscriptionType?.toIntOrNull() == 2
            })
            standardSubscriptionView.setWallets(standardWallets)
        }

        // The annotation's visibility is decided from the full wallet list, not the filtered
        // lists. The rule itself lives in allDeactivatableOrStore.
        annotation.visibility = if (walletsGateway.allDeactivatableOrStore(wallets)) View.VISIBLE else View.GONE
    }

    /**
     * A null end date hides the panel, so a type with no active subscription shows nothing even
     * though setWallets is still called for it. When the profile's grace-period subscription has
     * the panel's type, the date is shown as a grace-period end. For example, with grace type 2
     * the premium panel uses setGracePeriodEndDate, while the standard panel (type 1) uses
     * setSubscriptionEndDate.
     */
    fun bindSubscriptionView(subscriptionView: RebillSubscriptionView, expirationDate: Date?, profile: Profile) {
        if (expirationDate == null) {
            subscriptionView.visibility = View.GONE
            return
        }
        subscriptionView.visibility = View.VISIBLE
        val gracePeriod = profile.getGracePeriodSubscription()
        if (gracePeriod != null && gracePeriod.type == subscriptionView.subscriptionType) {
            subscriptionView.setGracePeriodEndDate(expirationDate)
        } else {
            subscriptionView.setSubscriptionEndDate(expirationDate)
        }
    }

    @Suppress("LongMethod")
    private fun showDeactivateConfirmation(onDialogSuccess: () -> Unit) {
        // toChars returns one or two chars depending on the code point. The result is placed on
        // its own line above the localized title.
        val faceEmoji = Character.toChars(0x1F625)
        val title = String(faceEmoji) + "\n" + getString(R.string.rebill_deactivate_confirmation_title)
        MbAlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(R.string.rebill_deactivate_confirmation)
            setNoButton(R.string.rebill_deactivate_confirmation_no)
            setOkButton(R.string.rebill_deactivate_confirmation_yes) { onDialogSuccess() }
            // The dialog cannot be dismissed without a button, and only OK runs onDialogSuccess.
            setCancelable(false)
        }.show()
    }

    @Suppress("LongMethod")
    private fun createMtsDeactivationDialog(onDialogSuccess: () -> Unit): MbAlertDialog {
        // Returns the shown dialog, which the caller ignores. The flow matches the generic
        // confirmation but uses method-specific texts.
        return MbAlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.rebill_deactivate_confirmation_title_mts)
            setMessage(R.string.rebill_deactivate_confirmation_mts)
            setNoButton(R.string.rebill_deactivate_confirmation_no_mts)
            setOkButton(R.string.rebill_deactivate_confirmation_yes) { onDialogSuccess() }
            setCancelable(false)
        }.show()
    }

    @Suppress("LongMethod")
    private fun createMegafonDeactivationDialog(onDialogSuccess: () -> Unit): MbAlertDialog {
        return MbAlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.rebill_deactivate_confirmation_title_megafon)
            setMessage(R.string.rebill_deactivate_confirmation_megafon)
            setNoButton(R.string.rebill_deactivate_confirmation_action_no_megafon)
            setOkButton(R.string.rebill_deactivate_confirmation_yes) { onDialogSuccess() }
            setCancelable(false)
        }.show()
    }

    /**
     * walletId is built from a number and parsed back with toLong. A non-numeric id would throw
     * here, before any request is made.
     */
    private fun deactivateWallet(context: Activity, walletId: String, paymentMethod: Wallet.Method?) {
        val changeObservable = MyBookApplication.getInstance().networkService.getWalletUnsubscribe(walletId.toLong())
        // The request runs on the IO scheduler and results are handled on the main thread, where
        // the cookie bars and the reload touch the UI.
        val subscription = changeObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            Consumer<Response<Void>> { returns ->
                if (returns.isSuccessful) {
                    // Analytics, the success message and the reload happen only for 2xx responses.
                    // Any other status is shown by its code, for example 500 in the server-error
                    // text.
                    trackUnsubscribed(paymentMethod)
                    CookieBars.showOkCookie(activity, context.getString(R.string.rebill_wallet_deactivated))
                    // The fragment's context may be null if it detached while the request ran, and
                    // then no reload is made.
                    this@RebillManagementFragment.context?.let {
                        val walletsGateway = MyBookApplication.getInstance().walletsGateway
                        walletsGateway.refreshWallets(it)
                    }
                } else {
                    CookieBars.showSadCookie(context, context.getString(R.string.error_server_toast, returns.code().toString()))
                }
            },
            Consumer<Throwable> { throwable ->
                u.a.a.a.logging.AppLogger.e(Exception(throwable))
                // Transport failures and thrown errors arrive here. HTTP error statuses take the
                // branch above.
                CookieBars.showSadCookie(context, context.getString(R.string.error_internet_connection_toast))
            }
        )
        // Tracked in disposables, so onPause cancels an in-flight request and its result is never
        // shown.
        disposables.addTo(subscription)
    }

    private fun openGooglePlaySubscriptions() {
        // startActivity throws if nothing can handle the intent. The analytics event is sent only
        // after a successful start.
        try {
            val manageSubscriptionsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            startActivity(manageSubscriptionsIntent)
            AnalyticsTracker.EventBuilder(R.string.event_setting_press_subscription_settings)
                .sendToEventLogger()
        } catch (error: Exception) {
            u.a.a.a.logging.AppLogger.e(Exception("Can't open Google Play app", error))
            CookieBars.showSadCookie(requireActivity(), getString(R.string.settings_subscription_google_play_not_found))
        }
    }

    /**
     * Only the iOS method acts. The page it opens is read from a string resource.
     */
    private fun openItunesInstructions(paymentMethod: Wallet.Method) {
        when (paymentMethod) {
            Wallet.Method.ITUNES -> {
                val iOsDeactivationInstruction = getString(R.string.rebill_deactivation_instruction_ios)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(iOsDeactivationInstruction)))
            }
            else -> { /* do nothing */ }
        }
    }

    private fun trackUnsubscribed(paymentMethod: Wallet.Method?) {
        // null and methods other than the three listed are reported with an empty string.
        val methodName: String = paymentMethod?.let { method ->
            when (method) {
                Wallet.Method.CREDIT_CARD -> "card"
                Wallet.Method.PAYPAL -> "paypal"
                Wallet.Method.SMS -> "phone"
                else -> {
                    ""
                }
            }
        } ?: ""

        AnalyticsTracker.EventBuilder(R.string.event_settings_unsubscribed)
            .apply { put("method", methodName) }
            .sendToEventLogger()
    }

    companion object {

        /**
         * Plain factory, since the fragment takes no arguments.
         */
        fun newInstance(): RebillManagementFragment {
            return RebillManagementFragment()
        }
    }
}
