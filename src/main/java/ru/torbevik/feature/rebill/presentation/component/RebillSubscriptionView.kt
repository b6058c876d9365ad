/*
 * Renders a subscription card: a header whose gradient, title, logo and access rows depend on the
 * subscription tier, a status line with an end or grace-period date, and a list of payment wallets
 * built as nested WalletView rows separated by DividerView. The outer view inflates its layout and
 * binds its child views in init, so every setter relies on construction having finished.
 * subscriptionType drives the header, the two date setters switch between the active and ended
 * labels, and setWallets rebuilds the wallet list on each call. Taps on a wallet's switch-off
 * label go to one companion-level relay shared by all instances, except for TELE2, which opens a
 * local dialog instead.
 */
package ru.torbevik.feature.rebill.presentation.component

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.properties.Delegates

import com.jakewharton.rxrelay2.PublishRelay

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.torbevik.R
import ru.torbevik.interactor.locale.LocaleProvider
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.common.ui.widget.dialog.SimpleAlertDialog
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.gang018.utils.formatSubscriptionDate
import ru.torbevik.gang018.utils.AppUtils.dpToPx
import ru.torbevik.net.model.Wallet
import ru.torbevik.net.model.getIconResId
import ru.torbevik.net.model.readableName
import ru.torbevik.subscription.mapping.SubscriptionResolver

/**
 * Кастомный компонент, реализующий блок с правами и кошельками, связанными с текущей подпиской.
 */
class RebillSubscriptionView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), KoinComponent {

    /**
     * Each view reference throws IllegalStateException if read before init assigns it, and init
     * assigns all of them right after inflating the layout.
     */
    private var container: LinearLayout by Delegates.notNull()
    private var subHeader: View by Delegates.notNull()
    private var subName: TextView by Delegates.notNull()
    private var subIcon: ImageView by Delegates.notNull()
    private var subEnded: TextView by Delegates.notNull()
    private var subActive: TextView by Delegates.notNull()
    private var divider: View by Delegates.notNull()
    private var newIcon: ImageView by Delegates.notNull()
    private var accessContainer: LinearLayout by Delegates.notNull()
    private var accessAll: TextView by Delegates.notNull()
    private var accessAudio: TextView by Delegates.notNull()

    private val getIdentityBySubscriptionId : SubscriptionResolver by inject()
    private val getAppLocale: LocaleProvider by inject()

    /**
     * The initializer writes the backing field directly without running the setter, so no view is
     * touched before init. -1 means unset and skips the logo lookup. Values other than 1, 2 and 3
     * change only the logo. Types 2 and 3 do not set accessAll's text, so it keeps the layout text
     * or the text from an earlier call. Example: 3 gives the premium gradient and shows both the
     * new icon and the audio access row.
     */
    var subscriptionType: Int = -1
        set(value) {
            field = value
            if (value != -1) {
                subIcon.setImageResource(getIdentityBySubscriptionId.subscriptionFor(value).logo)
            }
            when (value) {
                1 -> {
                    subHeader.setBackgroundResource(R.drawable.bg_rebill_standard_gradient)
                    subName.setText(R.string.rebill_standard)
                    newIcon.visibility = View.GONE
                    accessAll.visibility = View.VISIBLE
                    accessAll.setText(R.string.rebill_access_standard)
                    accessAudio.visibility = View.GONE
                }
                2 -> {
                    subHeader.setBackgroundResource(R.drawable.bg_rebill_premium_gradient)
                    subName.setText(R.string.rebill_premium)
                    newIcon.visibility = View.GONE
                    accessAll.visibility = View.VISIBLE
                    accessAudio.visibility = View.GONE
                }
                3 -> {
                    subHeader.setBackgroundResource(R.drawable.bg_rebill_premium_gradient)
                    subName.setText(R.string.rebill_premium)
                    newIcon.visibility = View.VISIBLE
                    accessAll.visibility = View.VISIBLE
                    accessAudio.visibility = View.VISIBLE
                }
            }
        }
    /**
     * Koin's inject is lazy, so the config is first resolved when setWallets filters operator
     * wallets.
     */
    private val featureManager by inject<FeatureConfig>()

    init {
        // attachToRoot is true, so the inflated children become children of this LinearLayout; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_rebill_subscription, this, true)

        container = findViewById(R.id.rebill_subscription_container)
        subHeader = findViewById(R.id.rebill_subscription_header)
        subName = findViewById(R.id.rebill_subscription_name)
        subIcon = findViewById(R.id.rebill_subscription_icon)
        subEnded = findViewById(R.id.rebill_subscription_ended)
        subActive = findViewById(R.id.rebill_subscription_active)
        divider = findViewById(R.id.rebill_divider)
        newIcon = findViewById(R.id.rebill_audio_new_icon)
        accessContainer = findViewById(R.id.rebill_access_container)
        accessAll = findViewById(R.id.rebill_access_all)
        accessAudio = findViewById(R.id.rebill_access_audio)
    }

    /**
     * Uses the tier 1 logo and the standard gradient, but unlike type 1 it shows the audio row. It
     * does not change subscriptionType, so assigning that property later overwrites this header.
     */
    fun showSingularSubscription() {

        subHeader.setBackgroundResource(R.drawable.bg_rebill_standard_gradient)
        subName.setText(R.string.rebill_singular_subscription)
        subIcon.setImageResource(getIdentityBySubscriptionId.subscriptionFor(1).logo)

        newIcon.visibility = View.GONE
        accessAll.setText(R.string.rebill_access_singular)
        accessAll.visibility = View.VISIBLE
        accessAudio.visibility = View.VISIBLE
    }

    /**
     * Always shows the active label, whether or not the date has passed. The date is formatted
     * with DateUtils2.DEFAULT_LOCALE, and the surrounding message uses the app locale from
     * LocaleProvider.
     */
    fun setGracePeriodEndDate(subscriptionDate: Date) {
        subActive.visibility = View.VISIBLE
        subEnded.visibility = View.GONE
        val paidTill = SimpleDateFormat("dd MMMM yyyy", DateUtils2.DEFAULT_LOCALE).format(subscriptionDate)
        subActive.text = String.format(getAppLocale.getLocale(), context.getString(R.string.fragment_settings_subs_grace_period), paidTill)
    }

    /**
     * Both branches show the same text and differ only in which label shows it; a date that
     * isPastDate reports as past goes to the ended label.
     */
    fun setSubscriptionEndDate(subscriptionDate: Date) {
        val endSubscriptionText = resources.getString(R.string.rebill_subscription_till, formatSubscriptionDate(context, subscriptionDate, "dd MMMM yyyy"))
        when (DateUtils2.isPastDate(subscriptionDate)) {
            false -> {
                subActive.visibility = View.VISIBLE
                subEnded.visibility = View.GONE
                subActive.text = endSubscriptionText
            }
            else -> {
                subActive.visibility = View.GONE
                subEnded.visibility = View.VISIBLE
                subEnded.text = endSubscriptionText
            }
        }
    }

    /**
     * The outer divider starts hidden and becomes visible once any wallet passes the filter, so it
     * stays hidden for an empty list or when every wallet is filtered out. The container is
     * cleared first, so repeated calls do not stack rows.
     */
    fun setWallets(wallets: List<Wallet>) {
        divider.visibility = View.GONE
        container.removeAllViews()
        for (i in wallets.indices) {
            val method = wallets[i].method
            // Case-insensitive prefix checks: a method such as "mts..." or "MEGAFON..." is shown
            // only when its feature flag is on, and any other method always passes.
            val isMtsValid = !method.startsWith("Mts", true) || featureManager.isMtsDeactivationEnabled
            val isMegafonValid = !method.startsWith("Megafon", true) || featureManager.isMegafonDeactivationEnabled
            if (isMtsValid && isMegafonValid) {
                divider.visibility = View.VISIBLE
                val view = WalletView(context).apply {
                    setWallet(wallets[i])
                }
                container.addView(view)
                // The check compares against the last index of the input list, not of the shown
                // wallets.
                if (i < wallets.lastIndex) {
                    container.addView(DividerView(context))
                }
            }
        }
    }

    /**
     * Builds one wallet row, and setWallets creates a fresh instance for each shown wallet. Its
     * date format uses the locale from LocaleGateway.
     */
    class WalletView(context: Context) : LinearLayout(context), KoinComponent {

        private var nextRebill: TextView by Delegates.notNull()
        private var icon: ImageView by Delegates.notNull()
        private var method: TextView by Delegates.notNull()
        private var switchOff: TextView by Delegates.notNull()
        private val localeGateway: LocaleGateway by inject()

        init {
            LayoutInflater.from(context).inflate(R.layout.view_rebill_wallet, this, true)

            nextRebill = findViewById(R.id.rebill_wallet_next_rebill)
            icon = findViewById(R.id.rebill_wallet_icon)
            method = findViewById(R.id.rebill_wallet_method)
            switchOff = findViewById(R.id.rebill_wallet_switch_off_rebill)

            setupLayoutParams()
        }

        /**
         * Set in init so that container.addView uses these margins: full width, 16dp on the sides
         * and 8dp below.
         */
        private fun setupLayoutParams() {
            layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                val horizontalMargin = dpToPx(16)
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
                bottomMargin = dpToPx(8)
            }
        }

        /**
         * The message string is parsed as HTML before display, and the OK button only dismisses
         * the dialog.
         */
        private fun showTele2Dialog() {
            val dialog = SimpleAlertDialog(
                context,
                context.getString(R.string.rebill_wallet_tele2_title),
                Html.fromHtml(context.getString(R.string.rebill_wallet_tele2_message)),
                true
            )
            dialog.setOkButton(context.getString(R.string.rebill_wallet_tele2_accept), SimpleAlertDialog::dismiss)
            dialog.show()
        }

        /**
         * The next-rebill date and the raw method string are shown first. They stay as they are if
         * paymentMethod is null, since that case returns early and attaches no click listener.
         */
        fun setWallet(wallet: Wallet) {
            val dateFormat = SimpleDateFormat("dd MMMM yyyy", localeGateway.locale)

            nextRebill.visibility = View.VISIBLE
            nextRebill.text = resources.getString(R.string.rebill_wallet_next_rebill, dateFormat.format(wallet.nextRebill))
            method.text = wallet.method

            // The return inside run exits setWallet itself, not just the lambda.
            val paymentMethod = wallet.paymentMethod ?: run {
                icon.visibility = View.GONE
                switchOff.visibility = View.GONE
                return
            }

            if (paymentMethod.hasIcon()) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(paymentMethod.getIconResId())
            } else {
                icon.visibility = View.GONE
            }

            // Card numbers are shown in parentheses after the method name
            val detail = when (paymentMethod) {
                Wallet.Method.CREDIT_CARD -> "(" + wallet.safeWalletNum + ")"
                else -> wallet.safeWalletNum
            }
            // Replaces the raw method text set above with the readable label built from the method
            // and its detail.
            method.text = paymentMethod.readableName(context, detail)

            // iTunes and Google Play always show an instruction text, and Google Play also hides
            // the next-rebill date. Any other method shows the switch-off label only if the wallet
            // is deactivatable or the method is TELE2.
            when (paymentMethod) {
                Wallet.Method.ITUNES -> switchOff.setText(R.string.rebill_wallet_switch_off_instruction)
                Wallet.Method.GOOGLE_PLAY -> {
                    switchOff.setText(R.string.rebill_wallet_switch_off_subscription_control)
                    nextRebill.visibility = View.GONE
                }
                else -> when {
                    wallet.isDeactivatable || paymentMethod == Wallet.Method.TELE2 -> {
                        switchOff.setText(R.string.rebill_wallet_switch_off_rebill)
                    }
                    else -> switchOff.visibility = View.GONE
                }
            }

            // The listener is attached even when the label is hidden; a hidden view receives no
            // taps. A PublishRelay delivers only to observers subscribed at the moment of accept
            // and replays nothing.
            switchOff.setOnClickListener {
                when (paymentMethod) {
                    Wallet.Method.TELE2 -> showTele2Dialog()
                    else -> getWalletRelay().accept(wallet)
                }
            }
        }
    }

    /**
     * A 2dp-high bar in a fixed colour, matching the wallet rows' 16dp side margins, with 8dp
     * below it and no top margin.
     */
    class DividerView(context: Context) : View(context) {
        init {
            setBackgroundColor(0xFFD2DAE5.toInt())
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(2)).apply {
                val horizontalMargin = dpToPx(16)
                val verticalMargin = dpToPx(8)
                topMargin = 0
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
                bottomMargin = verticalMargin
            }
            layoutParams = lp
        }
    }

    companion object {

        /**
         * A single relay per process, shared by every RebillSubscriptionView and WalletView. As a
         * relay it never terminates, so subscribers stay attached until they dispose.
         */
        private val WALLET_RELAY = PublishRelay.create<Wallet>()

        fun getWalletRelay(): PublishRelay<Wallet> {
            return WALLET_RELAY
        }
    }
}
