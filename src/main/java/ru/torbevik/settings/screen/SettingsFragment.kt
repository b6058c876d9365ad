/*
 * Shows the settings screen as a dialog fragment that binds the current profile, subscription
 * state, storage usage and app version into its views, and routes clicks to MainActivity screens
 * or separate activities. While resumed, it listens on ProfileEditActivity.completionRelay and
 * loads payments. A payments result sets the subscribed flag, emits on that relay and rebinds the
 * profile. These subscriptions are cleared in onPause and the container is disposed in onDestroy.
 * Storage size and clear-cache results arrive as LiveData tied to the view lifecycle.
 */
package ru.torbevik.settings.screen

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import io.reactivex.android.schedulers.AndroidSchedulers
import ru.torbevik.common.android.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.toolbar.setupToolbarYellowThemeWithBack
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookmark.AccountChangedEvent
import ru.torbevik.common.android.addToComposite
import ru.torbevik.databinding6.FragmentSettingsBinding
import ru.torbevik.feature.credit.presentation.history.CreditPaymentsInfoActivity
import ru.torbevik.feature.settings.presentation.component.AdditionalSettingsView
import ru.torbevik.feature.settings.presentation.component.SubscriptionsView
import ru.torbevik.feature.settings.presentation.component.SupportInfoView
import ru.torbevik.feature.settings.presentation.component.UserInfoView
import ru.torbevik.credit.presentation.CreditInfoViewModel
import ru.torbevik.settings.viewmodel.SettingsViewModel
import ru.torbevik.userdevices.domain.OpenUserDevicesPage
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.model.Product
import ru.torbevik.navigation2.Screen
import ru.torbevik.ui.activities.ActivateGiftActivity
import ru.torbevik.ui.payment.about.FullSubscriptionInfoActivity
import ru.torbevik.ui.payments.PaymentsInfoActivity
import ru.torbevik.ui.profile.ProfileEditActivity
import ru.torbevik.uikit.master.component.button.KitButton

import timber.log.Timber

class SettingsFragment : BaseDialogFragment(), UserInfoView.UserInfoListener, SupportInfoView.SupportInfoListener,
    SubscriptionsView.SubscriptionListener {

    /**
     * Passed to the layout through setSubscriptionViewModel; it also supplies storage size,
     * clear-cache events and the support link.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * Passed to the layout through setSettingsViewModel and refreshed on every refreshUserInfo
     * call.
     */
    private val userViewModel: CreditInfoViewModel by viewModel()
    private val openUserDevicesPage: OpenUserDevicesPage by inject()

    /**
     * Holds the relay subscription and the payment requests started while resumed.
     */
    private val disposables = CompositeDisposable()

    private lateinit var userInfoView: UserInfoView
    private lateinit var subscriptionsView: SubscriptionsView
    private lateinit var versionText: TextView
    private lateinit var cleanStorageButton: KitButton

    private lateinit var binding: FragmentSettingsBinding

    /**
     * True when the last payments response reported totalCount above zero; it stays false until a
     * response arrives and is handed to subscriptionsView on each refresh.
     */
    private var subscribed: Boolean = false

    override fun getTitleRes() = R.string.title_setings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasCustomStyle(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        binding.setSubscriptionViewModel(settingsViewModel)
        binding.setSettingsViewModel(userViewModel)
        // Lets the bound layout observe both view models' LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Final teardown, after onPause has already cleared the container.
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent each time the view is created, including after the fragment returns from the back
        // stack.
        AnalyticsTracker.EventBuilder(R.string.event_settings_opened).sendToEventLogger()

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        userInfoView = view.findViewById(R.id.settings_user_info)
        userInfoView.setUserInfoListener(this)
        subscriptionsView = view.findViewById(R.id.settings_subscription_info)
        subscriptionsView.setSubscriptionListener(this)
        val supportInfoView = view.findViewById<SupportInfoView>(R.id.settings_support_info)
        supportInfoView.setSupportInfoListener(this)
        versionText = view.findViewById(R.id.settings_version)
        // A click asks the view model to clear files; success comes back through clearCacheEvent
        // in observeStorage.
        cleanStorageButton = view.findViewById(R.id.show_books)
        cleanStorageButton.setOnClickListener { settingsViewModel.onClearFiles() }
        // These casts require the host activity to be MainActivity; any other host throws
        // ClassCastException on click.
        binding.additionalSettings.onAdditionalSettingsClickListener = object : AdditionalSettingsView.OnAdditionalSettingsClickListener {
            override fun onNotificationsClick() {
                (activity as MainActivity).openScreen(Screen.NOTIFICATIONS_SETTINGS)
            }

            override fun onLanguageClick() {
                (activity as MainActivity).openScreen(Screen.LANGUAGE_SETTINGS)
            }

            override fun onDevicesClick() {
                openUserDevicesPage.openDevicesPage(requireActivity())
            }
        }

        setupToolbarYellowThemeWithBack(toolbar, this)
        // Must come after the findViewById assignments above, because refreshUserInfo reads the
        // lateinit views.
        refreshUserInfo()
        showAppVersion()

        observeStorage()
    }

    override fun onResume() {
        super.onResume()
        // Each accept on the relay rebinds the profile; errors go to ProfileErrorLogger instead of
        // crashing the stream.
        addToComposite(disposables, ProfileEditActivity.completionRelay.subscribe({ refreshUserInfo() }, ProfileErrorLogger))
        loadPaymentInfo()
        refreshUserInfo()
    }

    override fun onPause() {
        // Cleared, not disposed, before super so that no late result touches the fragment during
        // teardown; onResume subscribes again.
        disposables.clear()
        super.onPause()
    }

    /**
     * Requests payments on the IO scheduler and delivers the result on the main thread, where it
     * updates views.
     */
    private fun loadPaymentInfo() {
        val disposable = MyBookApplication.getInstance().getNetworkService()
            .getPayments(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ paymentInfo ->
                subscribed = paymentInfo.meta.totalCount > 0
                // This emission reaches the relay subscription made in onResume, which also calls
                // refreshUserInfo.
                ProfileEditActivity.completionRelay.accept(Unit)
                refreshUserInfo()
            }, PaymentErrorLogger)

        // Registered so that onPause drops a request that is still pending.
        addToComposite(disposables, disposable)
    }

    private fun showAppVersion() {
        try {
            val pm = requireContext().packageManager
            val packageInfo = pm.getPackageInfo(requireContext().packageName, 0)
            // Locale.ROOT keeps the digits in the version string from being localized.
            val versionString = String.format(
                Locale.ROOT, getString(R.string.fragment_settings_version),
                packageInfo.versionName, packageInfo.versionCode
            )
            versionText.text = versionString
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(Exception(e))
        }
    }

    private fun observeStorage() {
        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so
        // they never touch a dead button.
        settingsViewModel.booksSizeInMb.observe(viewLifecycleOwner) { size -> updateCleanButton(size) }
        settingsViewModel.clearCacheEvent.observe(viewLifecycleOwner) {
            CookieBars.showTrashCookie(requireActivity(), getString(R.string.settings_clean_success_message))
        }
    }

    private fun updateCleanButton(size: Double?) {
        size?.let {
            // With 12.7 the button is enabled and shows 12, because toLong truncates; with 0.6 it
            // is disabled with the plain label; with null nothing changes.
            if (size >= 1) {
                cleanStorageButton.isEnabled = true
                cleanStorageButton.text = getString(R.string.settings_btn_storage_clean_with_size, size.toLong())
            } else {
                cleanStorageButton.isEnabled = false
                cleanStorageButton.setText(R.string.settings_btn_storage_clean)
            }
        }
    }

    override fun onRebillInstructionClick() {
        startActivity(Intent(activity, FullSubscriptionInfoActivity::class.java))
    }

    override fun onRebillManagementClick() {
        AnalyticsTracker.EventBuilder(R.string.event_settings_subscriptionSettingsOpened).sendToEventLogger()
        (activity as MainActivity).openScreen(Screen.REBILL)
    }

    override fun onWriteToSupport() {
        (activity as MainActivity).openScreen(Screen.FEEDBACK)
    }

    /**
     * Passes the product level's rank to MainActivity.startPayment, with null as the second
     * argument.
     */
    override fun onProductBuyClick(product: Product) {
        (activity as MainActivity).startPayment(product.level.rank, null)
    }

    private fun refreshUserInfo() {
        // Runs even when no profile is available; only the view binding below is skipped for a
        // null profile.
        userViewModel.refresh()

        val profile = MyBookApplication.getCurrentProfile()
        if (profile != null) {
            // Uses the current subscribed flag, so the result depends on whether a payments
            // response has arrived yet.
            subscriptionsView.bindProfile(profile, subscribed)
            userInfoView.setUser(profile)
        }
    }

    override fun onHelpClicked() {
        AnalyticsTracker.EventBuilder(R.string.event_settings_help_open).sendToEventLogger()
        // Opened as an implicit ACTION_VIEW intent, so the link is handled by whichever app claims
        // it.
        val supportLink = Uri.parse(settingsViewModel.supportLink)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = supportLink
        startActivity(intent)
    }

    override fun onGiftClick() {
        startActivity(Intent(activity, ActivateGiftActivity::class.java))
    }

    override fun onAutoRegClicked() {
        (activity as MainActivity).openLogin()
    }

    override fun onCreditPaymentsClick() {
        startActivity(Intent(activity, CreditPaymentsInfoActivity::class.java))
    }

    override fun onCantSeeSubscriptionClick() {
        (activity as MainActivity).openScreen(Screen.SUBSCRIPTION_INSTRUCTION)
    }

    override fun onLoginClicked() {
        startActivity(Intent(context, ProfileEditActivity::class.java))
    }

    override fun onLogoutClicked() {
        (activity as MainActivity).showLogoutDialog()
    }

    override fun onPaymentsClick() {
        startActivity(Intent(activity, PaymentsInfoActivity::class.java))
    }

    /**
     * Called by EventBus on the main thread; it reloads payments and rebinds the profile for the
     * new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountChangedEvent) {
        logMessage("onEvent:$event")
        loadPaymentInfo()
        refreshUserInfo()
    }

    companion object Factory {
        /**
         * Returns a new fragment with no arguments.
         */
        fun create(): SettingsFragment = SettingsFragment()
    }
}
