/*
 * Shows one subscription level: a header with name and tinted icon, a RecyclerView of features,
 * and a column of purchase buttons. Assigning subscriptionLevel runs populateProducts, which
 * rebuilds all of these. Each product becomes either an accented trial/upgrade offer or a duration
 * button priced by formatPrice, with dividers between them. Every button reports its product
 * through onProductSelected, and offer clicks on an upgrade level also send an analytics event.
 * The helpers are resolved lazily from Koin on first use.
 */
package ru.torbevik.feature.paywall.presentation.view

import analytics.SendAnalyticsEvent
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPaywallSubscriptionOfferBinding
import databinding.ItemPaywallSubscriptionProductBinding
import databinding.ViewPaywallSubscriptionBinding
import ru.torbevik.context.layoutInflater
import org.koin.core.KoinComponent
import org.koin.core.inject
import paywall.R
import pricing.FormatPrice
import purchasable.GetPurchasableIdentityBySubscriptionId
import recycler.ItemAdapter
import recycler.ItemBinder
import ru.torbevik.model.Payment
import ru.torbevik.model.Product
import ru.torbevik.ui.component.FeatureView
import subscriptions.GetSubscriptionNameResource
import tracking.AnalyticsTag
import trial.GetPayWallTrialConditionsText
import upgrade.GetPayWallUpgradeConditionsText
import upgrade.SubscriptionLevel

class PaywallSubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child; it
     * is public so callers can reach its views.
     */
    val binding = ViewPaywallSubscriptionBinding.inflate(context.layoutInflater, this, true)
    /**
     * Only FeatureView.Feature items are registered, and populateProducts supplies them from the
     * level's features.
     */
    private val adapter = ItemAdapter.Builder()
        .register(FeatureView.Feature::class, SubscriptionFeatureAdapter())
        .build()

    /**
     * by inject() resolves each dependency from Koin on first access, which happens in
     * populateProducts or in a click handler.
     */
    private val getSubscriptionNameResource: GetSubscriptionNameResource by inject()
    private val getPurchasableIdentityBySubscriptionId: GetPurchasableIdentityBySubscriptionId by inject()
    private val getPayWallTrialConditionsText: GetPayWallTrialConditionsText by inject()
    private val getPayWallUpgradeConditionsText: GetPayWallUpgradeConditionsText by inject()
    private val formatPrice: FormatPrice by inject()
    private val sendAnalyticsEvent: SendAnalyticsEvent by inject()

    /**
     * Every assignment, even of an equal value, triggers a full rebuild.
     */
    var subscriptionLevel: SubscriptionLevel? = null
        set(value) {
            field = value
            populateProducts()
        }
    /**
     * Both kinds of button call this; while it is null, taps select nothing.
     */
    var onProductSelected: ((product: Product) -> Unit)? = null

    init {
        // The binding and adapter initializers are declared above, so they have already run when
        // this block executes.
        binding.features.adapter = adapter
    }

    private fun addDivider() {
        // attachToParent appends the divider at the end of the container, so it lands right after
        // the option just added.
        context.layoutInflater.inflate(R.layout.pay_wall_subscription_divider, binding.products, true)
    }

    private fun addDurationOption(product: Product) {
        binding.products.apply {
            // Inflated without a parent, so addView below gives the root the container's default
            // layout params.
            val optionBinding = ItemPaywallSubscriptionProductBinding.inflate(context.layoutInflater)
            optionBinding.button.setOnClickListener { onDurationButtonClick(product, it) }
            optionBinding.button.rightText = formatPrice.execute(product.price.fullPrice)
            val identity = getPurchasableIdentityBySubscriptionId(product.level.subscriptionId).payWallSubscriptionIdentity

            // The exhaustive when maps MONTH to the accented color and YEAR to the plain one; a
            // new Duration value would not compile until it is handled here.
            val (textResId, colorResId) = when (product.duration) {
                Payment.Duration.MONTH -> R.string.pay_wall_subscription_duration_month to identity.accentedButtonColor
                Payment.Duration.YEAR -> R.string.pay_wall_subscription_duration_year to identity.buttonColor
            }
            optionBinding.button.leftText = context.getString(textResId)
            optionBinding.button.buttonBackgroundTint = ContextCompat.getColorStateList(context, colorResId)
            addView(optionBinding.root)
        }
    }

    private fun onDurationButtonClick(product: Product, button: View) {
        onProductSelected?.invoke(product)
    }

    private fun addTrialOrUpgradeOption(product: Product, titleId: Int, descriptionText: String) {
        binding.products.apply {
            val optionBinding = ItemPaywallSubscriptionOfferBinding.inflate(context.layoutInflater)
            optionBinding.conditions.text = descriptionText
            optionBinding.button.setText(titleId)
            optionBinding.button.setOnClickListener { onTrialOrUpgradeButtonClick(product, it) }
            val identity = getPurchasableIdentityBySubscriptionId(product.level.subscriptionId).payWallSubscriptionIdentity
            // Offer buttons always use the accented color, whatever the product's duration.
            optionBinding.button.buttonBackgroundTint =
                ContextCompat.getColorStateList(context, identity.accentedButtonColor)
            addView(optionBinding.root)
        }
    }

    private fun onTrialOrUpgradeButtonClick(product: Product, button: View) {
        onProductSelected?.invoke(product)
        // The check is on the level, not the product, so a trial button on an upgrade level also
        // sends this event.
        if (subscriptionLevel?.isUpgrade == true) {
            sendAnalyticsEvent(AnalyticsTag.PRODUCT) {
                name("paywall_click_upgrade")
            }
        }
    }

    /**
     * Rebuilds the header, features and options from the current level; a null level leaves the
     * view as it was. Previous options and dividers are removed before the new ones are added.
     */
    private fun populateProducts() {
        // The local copy shadows the mutable property, so it stays non-null for the rest of the
        // method.
        val subscriptionLevel = subscriptionLevel ?: return
        // Without this, each reassignment would stack new options under the old ones.
        binding.products.removeAllViews()
        val upgrade = subscriptionLevel.isUpgrade
        val products = subscriptionLevel.products

        adapter.setItems(subscriptionLevel.features)
        binding.setSubscriptionName(context.resources.getString(getSubscriptionNameResource(subscriptionLevel.level)))
        val identity = getPurchasableIdentityBySubscriptionId(subscriptionLevel.level.subscriptionId).payWallSubscriptionIdentity
        binding.icon.setImageResource(identity.icon)
        binding.icon.imageTintList = ContextCompat.getColorStateList(context, identity.iconColor)

        // The branches are tried in order. On an upgrade level, a monthly trial product gets a
        // trial offer, a monthly non-trial product gets an upgrade offer, and a yearly one gets a
        // duration button.
        products.forEachIndexed { index, product ->
            when {
                product.isTrial -> addTrialOrUpgradeOption(product,
                    R.string.pay_wall_subscription_trial_button,
                    getPayWallTrialConditionsText(product.level)
                )

                upgrade && product.duration == Payment.Duration.MONTH -> addTrialOrUpgradeOption(
                    product,
                    R.string.pay_wall_subscription_upgrade_button,
                    getPayWallUpgradeConditionsText(subscriptionLevel.level)
                )

                else -> addDurationOption(product)
            }

            // divider between adjacent options, none after the last one
            if (index < products.size - 1) {
                // For three products, indices 0 and 1 each add one divider, which gives two in
                // all.
                addDivider()
            }
        }
    }

    /**
     * The FeatureView is looked up once per holder instead of on every bind.
     */
    class SubscriptionFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val feature: FeatureView = itemView.findViewById(R.id.subscription_feature)
    }

    class SubscriptionFeatureAdapter :
        ItemBinder<FeatureView.Feature, SubscriptionFeatureViewHolder> {

        override fun bind(holder: SubscriptionFeatureViewHolder, model: FeatureView.Feature) {
            holder.feature.setFeature(model)
        }

        override fun createViewHolder(parent: ViewGroup): SubscriptionFeatureViewHolder {
            // The parent supplies layout params, and attachToParent is false because RecyclerView
            // attaches holders itself.
            val view = parent.context.layoutInflater.inflate(R.layout.item_pay_wall_subscription_feature, parent, false)
            return SubscriptionFeatureViewHolder(view)
        }
    }
}
