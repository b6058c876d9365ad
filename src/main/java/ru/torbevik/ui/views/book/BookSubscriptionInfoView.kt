/*
 * Renders a subscription promo card whose text, logo and background depend on a subscription id.
 * Its formatters and resolvers are pulled from Koin on first use through unsynchronized lazies, so
 * they expect access from one thread. Callers use one of two entry points: showUpgradeInfo builds
 * upgrade text from a product's prices, and setupTrial builds trial text. Both end in showInfo,
 * which fills the views and restyles the card, and getText reads the resulting text back.
 */
package ru.torbevik.ui.views.book

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import ru.torbevik.R
import ru.torbevik.booklist.usecases.TrialInfoFormatter
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.model.Product
import ru.torbevik.subscription.mapping.PurchasableSubscriptionResolver
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.ui.payment.usecase.CachedProductFinder
import org.koin.core.KoinComponent
import timber.log.Timber

class BookSubscriptionInfoView(
    context: Context,
    attrs: AttributeSet,
) : CardView(context, attrs), KoinComponent {

    private val textView: TextView
    private val descriptionView: TextView
    private val iconView: ImageView

    // Dependencies are resolved lazily from the root Koin scope
    private val getBookSubscriptionViewTrialHeaderTextUseCase: TrialInfoFormatter by lazy(LazyThreadSafetyMode.NONE) {
        // Each lookup passes no qualifier and no parameters, so it gets the single unqualified
        // definition registered for the type.
        getKoin().get<TrialInfoFormatter>(TrialInfoFormatter::class, null, null)
    }
    private val formatPriceUseCase: PriceFormatter by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PriceFormatter>(PriceFormatter::class, null, null)
    }
    private val getIdentityBySubscriptionId: SubscriptionResolver by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<SubscriptionResolver>(SubscriptionResolver::class, null, null)
    }
    private val getPurchasableIdentityBySubscriptionId: PurchasableSubscriptionResolver by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PurchasableSubscriptionResolver>(PurchasableSubscriptionResolver::class, null, null)
    }
    private val getPrimaryTrialProduct: CachedProductFinder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<CachedProductFinder>(CachedProductFinder::class, null, null)
    }

    /**
     * Inflated with this card as parent, then the three children are assigned once; as non-null
     * vals they require all three ids in the layout.
     */
    init {
        context.layoutInflater().inflate(R.layout.view_book_subscription_info, this)
        textView = findViewById(R.id.view_book_subscription_info_text)
        descriptionView = findViewById(R.id.view_book_subscription_info_description)
        iconView = findViewById(R.id.view_book_subscription_info_icon)
    }

    private fun showInfo(info: String, description: String, subscriptionId: Int) {
        // Elevation is zeroed and the background replaced; for example subscriptionId 3 takes its
        // logo and infoBackground from whatever the two resolvers return for 3.
        cardElevation = 0f
        textView.text = info
        descriptionView.text = description
        iconView.setImageResource(getIdentityBySubscriptionId.subscriptionFor(subscriptionId).logo)
        setBackgroundResource(getPurchasableIdentityBySubscriptionId.purchasableSubscriptionFor(subscriptionId).infoBackground)
    }

    /**
     * Joins headline and description with no separator between them.
     */
    fun getText() = textView.text.toString() + descriptionView.text.toString()

    fun showUpgradeInfo(fromSubscription: Int, product: Product) {
        // advertPrice goes into the headline and advertPriceForUser into the description, each
        // passed through the price formatter.
        val fromHalfPrice = product.price.advertPrice
        val toHalfPrice = product.price.advertPriceForUser
        // Only source ids 1 and 2 are handled, each showing target id 3 with its own pair of
        // strings; any other id logs an IllegalArgumentException without throwing and hides the
        // card.
        when (fromSubscription) {
            1 -> {
                val info = resources.getString(R.string.subscription_info_upgrade_from_standard, formatPriceUseCase.format(fromHalfPrice))
                val description = resources.getString(R.string.subscription_info_upgrade_from_standard_price, formatPriceUseCase.format(toHalfPrice))
                showInfo(info, description, 3)
            }
            2 -> {
                val info = resources.getString(R.string.subscription_info_upgrade_from_premium, formatPriceUseCase.format(fromHalfPrice))
                val description = resources.getString(R.string.subscription_info_upgrade_from_premium_price, formatPriceUseCase.format(toHalfPrice))
                showInfo(info, description, 3)
            }
            else -> {
                Timber.e(IllegalArgumentException("Can't show BookSubscriptionInfoView with fromSubscription = $fromSubscription"))
                visibility = View.GONE
            }
        }
    }

    fun setupTrial(subscriptionId: Int) {
        // The description embeds the toString of the expiryTime of the most expensive cached
        // product, while the logo and background follow the given subscriptionId.
        val info = getBookSubscriptionViewTrialHeaderTextUseCase.getSubscriptionTrialInfo()
        val description = resources.getString(
            R.string.subscription_info_trial_offer,
            getPrimaryTrialProduct.findMostExpensiveCachedProduct()!!.expiryTime.toString()
        )
        showInfo(info, description, subscriptionId)
    }
}
