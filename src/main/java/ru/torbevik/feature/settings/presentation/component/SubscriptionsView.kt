/*
 * Shows the subscription section of the settings screen: status rows for the premium and standard
 * subscriptions, buy rows for each cached product, and rows for gifts, rebill management, rebill
 * instructions, payments and credit. The constructor inflates the layout, looks up the child views
 * and sends their clicks to onClick, which forwards each one to a SubscriptionListener. The host
 * must call setSubscriptionListener before any click can happen. It then calls bindProfile to
 * apply a Profile. bindProfile reads wallet data, Koin-injected checkers and the cached products
 * to decide which rows are visible and what text they show.
 */
package ru.torbevik.feature.settings.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.feature.settings.domain.interactor.GiftsAvailabilityChecker
import ru.torbevik.feature.settings.domain.interactor.SubscriptionBuyTitleProvider
import ru.torbevik.feature.settings.domain.interactor.SubscriptionEligibility
import ru.torbevik.feature.settings.domain.interactor.SubscriptionTitleProvider
import ru.torbevik.trial.interactor.SingleSubscriptionCheck
import ru.torbevik.wallet.gateway.WalletsGateway
import ru.torbevik.context.layoutInflater
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.model.Product
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.getGracePeriodSubscription
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.paywall2.CachedDistinctProducts
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.component.InfoView
import timber.log.Timber
import java.util.Date

/**
 * Секция выбора подписок, в том числе Standard.
 */
internal class SubscriptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, KoinComponent {

    /**
     * All view fields are assigned in init from the inflated layout, so they are non-null once
     * construction finishes.
     */
    private val premiumInfoView: SubscriptionInfoView
    private val standardInfoView: SubscriptionInfoView
    private val rebillManagementView: View
    private val buyLayout: LinearLayout
    private val giftView: View
    private val rebillInstructionRow: SettingsRow
    private val paymentsView: View
    private val creditPaymentsView: View
    private val creditInfoView: InfoView
    /**
     * Each dependency declared with inject() is resolved through Koin the first time it is read,
     * not at construction.
     */
    private val creditStateUseCase: SingleSubscriptionCheck by inject()
    private val giftAvailabilityUseCase: GiftsAvailabilityChecker by inject()

    private val getBuySubscriptionText: SubscriptionBuyTitleProvider by inject()
    private val getSubscriptionPeriodTextUseCase: SubscriptionTitleProvider by inject()
    private val getIdentityBySubscriptionId: SubscriptionResolver by inject()
    private val getCachedDistinctProducts: CachedDistinctProducts by inject()
    private val getProfile: GetProfile by inject()
    private val rebillInstructionStateUseCase: SubscriptionEligibility by inject()

    /**
     * The layout is inflated into this LinearLayout itself, so every findViewById below searches
     * this view's own children.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_settings_subscriptions, this)

        premiumInfoView = findViewById(R.id.view_settings_subscription_info_premium)
        standardInfoView = findViewById(R.id.view_settings_subscription_info_standard)
        rebillManagementView = findViewById(R.id.view_settings_subscription_rebill_management)
        rebillManagementView.setOnClickListener(this)
        buyLayout = findViewById(R.id.view_settings_subscription_buy_layout)
        giftView = findViewById(R.id.view_settings_subscription_gift)
        giftView.setOnClickListener(this)
        rebillInstructionRow = findViewById(R.id.view_settings_subscription_rebill_instruction)
        rebillInstructionRow.setOnClickListener(this)
        paymentsView = findViewById(R.id.view_settings_subscription_payments)
        paymentsView.setOnClickListener(this)
        creditPaymentsView = findViewById(R.id.view_settings_credit_payments)
        creditPaymentsView.setOnClickListener(this)
        creditInfoView = findViewById(R.id.view_settings_credit_info)
        // This row is the only one with its own lambda instead of going through onClick. Its
        // visibility is set once here, hidden when hasSingleSubscriptionLevel() is true, and no
        // later method in this class changes it.
        findViewById<SettingsRow>(ViewIds.cantSeeMySubscriptionButtonView).setOnClickListener {
            subscriptionListener.onCantSeeSubscriptionClick()
        }
        // Called here so the instruction row starts in the right state before the first
        // bindProfile.
        updateRebillInstructionVisibility()
        findViewById<SettingsRow>(ViewIds.cantSeeMySubscriptionButtonView).setVisible(
            !creditStateUseCase.hasSingleSubscriptionLevel()
        )
    }

    /**
     * Routes clicks by view id. A click on a registered view before setSubscriptionListener
     * throws, because the listener is lateinit. An unknown id is only logged through Timber and
     * does not throw.
     */
    override fun onClick(view: View) {
        val listener = subscriptionListener
        when (view.id) {
            R.id.view_settings_subscription_rebill_management -> listener.onRebillManagementClick()
            R.id.view_settings_subscription_rebill_instruction -> listener.onRebillInstructionClick()
            R.id.view_settings_subscription_payments -> listener.onPaymentsClick()
            R.id.view_settings_credit_payments -> listener.onCreditPaymentsClick()
            R.id.view_settings_subscription_gift -> listener.onGiftClick()
            else -> {
                Timber.e(IllegalArgumentException("Unsupported view ID ${view.id}"))
            }
        }
    }

    /**
     * Set by setSubscriptionListener. It is read lazily by onClick, by the cant-see lambda and by
     * each buy row's lambda.
     */
    private lateinit var subscriptionListener: SubscriptionListener

    fun setSubscriptionListener(subscriptionListener: SubscriptionListener) {
        this.subscriptionListener = subscriptionListener
    }

    /**
     * The order of steps matters. bindSubscriptionInfo also rebuilds the buy rows. The
     * rebill-instruction check runs last, so it reflects the checker's state at bind time. When
     * showCantSee is null it behaves like false: the payments row is left as it was.
     */
    fun bindProfile(
        profile: Profile,
        showCantSee: Boolean?
    ) {
        updateGiftVisibility(profile)
        updateWalletRebillDates(profile)
        bindSubscriptionInfo(profile)
        updateCantSeeButton(profile, showCantSee)
        updateRebillInstructionVisibility()
    }

    /**
     * Toggles the divider of the cant-see row together with the credit payments row, so that row's
     * divider follows whether a row below it is shown.
     */
    fun setCreditPaymentsVisible(visible: Boolean) {
        creditPaymentsView.setVisible(visible)
        findViewById<SettingsRow>(ViewIds.cantSeeMySubscriptionButtonView).setShowDivider(visible)
    }

    fun setCreditInfoVisible(visible: Boolean) {
        creditInfoView.setVisible(visible)
    }

    fun setCreditAdditionText(creditCount: String) {
        creditInfoView.setDescriptionText(creditCount)
    }

    fun setCreditCountText(creditCount: String) {
        creditInfoView.setTitleText(creditCount)
    }

    /**
     * Both hadSubscription and a non-null pro end date are required. A profile with a pro date but
     * hadSubscription false counts as having no history.
     */
    private fun Profile.hasProSubscriptionHistory(): Boolean = hadSubscription && subscriptionProActiveTill != null

    private fun Profile.hasActiveProSubscription(): Boolean =
        hasProSubscriptionHistory() && hasActiveSubscription(2)

    private fun Profile.hasActiveStandardSubscription(): Boolean =
        isStandardActiveBeyondPro() && hasActiveSubscription(1)

    /**
     * The standard subscription counts only if it ends after the pro end date, or after the
     * current time when there is no pro date. Example: pro till the 1st and standard till the 10th
     * gives true; a null standard date returns false before any comparison.
     */
    private fun Profile.isStandardActiveBeyondPro(): Boolean {
        val standardActiveTill = subscriptionStandardActiveTill ?: return false
        return hadSubscription && standardActiveTill.after(subscriptionProActiveTill ?: Date())
    }

    /**
     * Removes the old rows first, so repeated binds do not stack duplicates. For a partner it
     * hides the layout and returns after clearing. The profile comes from getProfile(), not from
     * the caller's argument, and a null result is treated as not a partner.
     */
    private fun renderSubscriptionProducts() {
        buyLayout.removeAllViews()

        val profile = getProfile()
        if (profile?.isPartner == true) {
            buyLayout.visibility = View.GONE
            return
        }

        val products = getCachedDistinctProducts.getDistinctProducts()

        for (product in products) {
            // The product's level rank is mapped to an identity, which picks the resource string
            // used as the row title.
            val identity = getIdentityBySubscriptionId.subscriptionFor(product.level.rank)
            // Inflated with attachToRoot false so the layout params come from buyLayout; the row
            // is then added explicitly with addView.
            val view = context.layoutInflater.inflate(
                R.layout.layout_settings_row_buy_subscription,
                buyLayout,
                false
            ) as SettingsRow

            // The product is kept both in the tag and in the click lambda; the listener receives
            // that same Product instance.
            view.tag = product
            view.setOnClickListener { subscriptionListener.onProductBuyClick(product) }
            view.setShowDivider(true)
            view.setText(resources.getString(getBuySubscriptionText.titleFor(identity)))
            buyLayout.addView(view)
        }
    }

    private fun updateRebillInstructionVisibility() {
        rebillInstructionRow.visibleOrGoneIf(rebillInstructionStateUseCase.isAvailable())
    }

    /**
     * Partners get the management row hidden and no billing dates updated. Otherwise the row is
     * shown only when wallets exist. A missing standard or pro wallet leaves that info view's
     * previous next-billing value unchanged.
     */
    private fun updateWalletRebillDates(profile: Profile) {
        if (profile.isPartner) {
            rebillManagementView.visibility = View.GONE
            return
        }

        val walletsGateway: WalletsGateway = MyBookApplication.getInstance().walletsGateway
        rebillManagementView.visibleOrGoneIf(walletsGateway.hasWallets())

        val standardWallet = walletsGateway.getStandardWallet()
        if (standardWallet != null) {
            standardInfoView.updateNextBilling(standardWallet.nextRebill)
        }

        val proWallet = walletsGateway.getProWallet()
        if (proWallet != null) {
            premiumInfoView.updateNextBilling(proWallet.nextRebill)
        }
    }

    /**
     * A null profile counts as not a partner, so the gift row then depends only on
     * areGiftsAvailable().
     */
    private fun updateGiftVisibility(profile: Profile?) {
        val shouldShowGift = profile?.isPartner != true && giftAvailabilityUseCase.areGiftsAvailable()
        giftView.visibleOrGoneIf(shouldShowGift)
    }

    /**
     * Status text is set only for non-null end dates, so a null date keeps the earlier text. Grace
     * type 1 updates the standard view, types 2 and 3 update the premium view, and any other type
     * or null changes neither.
     */
    private fun bindSubscriptionInfo(profile: Profile) {
        val proSubDate = profile.subscriptionProActiveTill
        val standardSubDate = profile.subscriptionStandardActiveTill
        val standardSubText = getSubscriptionPeriodTextUseCase.titleFor(1)

        if (standardSubDate != null) {
            standardInfoView.setStatusText(standardSubText, standardSubDate)
        }

        if (proSubDate != null) {
            premiumInfoView.setStatusText(R.string.fragment_settings_subscription_pro, proSubDate)
        }

        val gracePeriodSubscription = profile.getGracePeriodSubscription()
        when (gracePeriodSubscription?.type) {
            1 -> {
                standardInfoView.showGracePeriod(standardSubText, standardSubDate)
            }
            2, 3 -> {
                premiumInfoView.showGracePeriod(R.string.fragment_settings_subscription_pro, proSubDate)
            }
        }
        // The premium view also requires showCredit, so it stays hidden when the checker reports a
        // single subscription level, even while pro is active.
        val showCredit = !creditStateUseCase.hasSingleSubscriptionLevel()
        standardInfoView.visibleOrGoneIf(!profile.isPartner && profile.hasActiveStandardSubscription())
        premiumInfoView.visibleOrGoneIf(profile.hasActiveProSubscription() && showCredit)
        standardInfoView.setIcon(getIdentityBySubscriptionId.subscriptionFor(1).logo)
        // Product rows are rebuilt on every bind, after the info views are updated.
        renderSubscriptionProducts()
    }

    /**
     * A partner always wins: payments is hidden and the cant-see divider is removed. Otherwise
     * only an explicit true shows payments and adds the divider. False or null changes nothing.
     */
    private fun updateCantSeeButton(profile: Profile, showCantSee: Boolean?) {
        when {
            profile.isPartner -> {
                paymentsView.visibility = View.GONE
                findViewById<SettingsRow>(ViewIds.cantSeeMySubscriptionButtonView).setShowDivider(false)
            }
            showCantSee == true -> {
                paymentsView.visibility = View.VISIBLE
                findViewById<SettingsRow>(ViewIds.cantSeeMySubscriptionButtonView).setShowDivider(true)
            }
            else -> Unit
        }
    }

    /**
     * Receives every user action from this section. Each method matches one clickable row, and
     * onProductBuyClick carries the product from the clicked buy row.
     */
    interface SubscriptionListener {
        fun onProductBuyClick(product: Product)
        fun onRebillManagementClick()
        fun onRebillInstructionClick()
        fun onPaymentsClick()
        fun onGiftClick()
        fun onCreditPaymentsClick()
        fun onCantSeeSubscriptionClick()
    }
}
