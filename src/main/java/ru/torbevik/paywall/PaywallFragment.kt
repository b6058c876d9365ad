/*
 * Shows a paywall dialog with one tab per distinct product and swaps in a per-product content
 * fragment when a tab is picked. newInstance stores the requested subscription rank in the
 * fragment arguments. onCreateView inflates the binding, and onViewCreated wires the view model
 * and toolbar before renderTabs builds the tabs from the injected product cache. Tab selection
 * flows through setSelectedProductId into refreshTabs, which restyles the tab views held in
 * tabViews and replaces the child fragment. Each resume logs a paywall view event.
 */
package ru.torbevik.paywall

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import java.io.Serializable
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import ru.torbevik.R
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.context.layoutInflater
import ru.torbevik.databinding6.PaywallFragmentBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.operator.TrialPanelType
import ru.torbevik.paywall2.CachedDistinctProducts
import ru.torbevik.paywall3.SingleSubscriptionViewModel
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.subscription.model.GoldSubscription
import ru.torbevik.subscription.model.PurchasableSubscription
import ru.torbevik.subscription.model.SilverSubscription
import app.toolbar.ToolbarTheme
import androidx.appcompat.app.AppCompatActivity

class PaywallFragment : BaseDialogFragment() {

    companion object {
        /**
         * Each tag joins this class name with a trial panel type name, giving one distinct string
         * per panel type; the qualifiers wrap those strings with named().
         */
        val mtsTag = PaywallFragment::class.java.name + TrialPanelType.MTS.name
        val megafonTag = PaywallFragment::class.java.name + TrialPanelType.MEGAFON.name
        val mtsQualifier = named(mtsTag)
        val megafonQualifier = named(megafonTag)

        fun newInstance(argRequiredSubscriptionType: Int?): PaywallFragment {
            val fragment = PaywallFragment()
            // Goes through the argument delegate, so the value lands in the fragment arguments;
            // null removes the key instead.
            fragment.requiredSubscriptionType = argRequiredSubscriptionType
            return fragment
        }
    }
    /**
     * Set in onCreateView; renderTabs and the tab helpers must only run after that.
     */
    private lateinit var binding: PaywallFragmentBinding

    private fun renderTabs() {
        // Clearing the map and the layout first keeps repeated calls from stacking duplicate tabs.
        tabViews.clear()
        val products = paywallData.getDistinctProducts()
        val buttonsLayout = binding.buttonsLayout
        buttonsLayout.removeAllViews()
        val layoutInflater = buttonsLayout.context.layoutInflater

        products.map {
            val productId = it.level.rank
            // The product's level rank is both the resolver key and the tabViews key; a resolved
            // value that is not a PurchasableSubscription fails this cast.
            val subscription = subscriptionIdentities.subscriptionFor(productId) as PurchasableSubscription
            val tab = layoutInflater.inflate(R.layout.layout_paywall_tab, buttonsLayout, false) as TextView
            // The rank is captured per tab, so a click selects that tab's own product.
            tab.setOnClickListener { setSelectedProductId(productId) }
            tab.setBackgroundResource(subscription.paywallTabBackground)
            tab.setText(when (subscription) {
                is SilverSubscription -> R.string.paywall_tab_standard
                is GoldSubscription -> R.string.paywall_tab_premium
            })
            tabViews[productId] = tab
            buttonsLayout.addView(tab)
        }
        // Preselect the requested subscription, otherwise the last product
        val selectedLevel = products
                .firstOrNull { it.level.rank == requiredSubscriptionType }
                ?: products.last()
        // Example: with ranks [1, 2], a requested type of 1 selects 1, while null or 3 falls back
        // to 2; an empty product list makes last() throw.
        selectedProductId = selectedLevel.level.rank
        // Called directly rather than through setSelectedProductId, so content loads even when the
        // rank did not change.
        refreshTabs()
    }

    private var requiredSubscriptionType: Int? by BundleArgumentDelegate()

    private val tabViews = mutableMapOf<Int, TextView>()
    /**
     * Stays -1 until renderTabs picks a real rank.
     */
    private var selectedProductId: Int = -1

    private fun setSelectedProductId(i: Int) {
        // Re-tapping the selected tab returns early, so the content fragment is not rebuilt.
        if (selectedProductId == i) {
            return
        }
        selectedProductId = i
        refreshTabs()
    }

    private val analytics by inject<PropertyTracker>()
    private val paywallData by inject<CachedDistinctProducts>()
    private val subscriptionIdentities by inject<SubscriptionResolver>()
    private val viewModel: SingleSubscriptionViewModel by viewModel()

    override fun onResume() {
        super.onResume()
        analytics.trackEvent("view_paywall", mapOf(analytics.pair))
    }

    private fun replaceTabContent() {
        // Each call puts a fresh PaywallTabFragment for the current rank into the container,
        // discarding the previous one.
        childFragmentManager.commit {
            replace(binding.container.id, PaywallTabFragment.newInstance(selectedProductId))
        }
    }

    private fun refreshTabs() {
        updateTabPadding()
        replaceTabContent()
    }

    private fun updateTabPadding() {
        val defaultPadding = AppUtils.dpToPx(6)
        val selectedPadding = AppUtils.dpToPx(10)
        // Example: the selected tab gets 10dp top padding and every other tab 6dp, while bottom
        // padding is 10dp for all of them.
        tabViews.forEach { (level, v) ->
            v.setPadding(0, if (level == selectedProductId) selectedPadding else defaultPadding, 0, selectedPadding)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaywallFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Giving the binding the view lifecycle lets its LiveData-driven expressions update while
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        ToolbarTheme.setupToolbarYellowThemeWithClose(binding.toolbar, this)
        // Needs the binding from onCreateView, so it runs only once the view is inflated.
        renderTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Keeps the property in the fragment arguments or the activity intent extras under a class-qualified key
    private class BundleArgumentDelegate {
        operator fun <T> setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            // Same key scheme as getValue: this class name plus the property name.
            val name = PaywallFragment::class.java.name + property.name
            // A fragment without arguments gets a new empty Bundle attached, so the first write
            // has somewhere to go.
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
                is AppCompatActivity -> thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras
                else -> throw NotImplementedError("No setter for type [${PaywallFragment::class.java.canonicalName}].")
            }!!
            // Order matters: String is checked before CharSequence and Bundle before Parcelable,
            // since each later type also matches the earlier value.
            when (value) {
                is String -> bundle.putString(name, value)
                is Int -> bundle.putInt(name, value)
                is Short -> bundle.putShort(name, value)
                is Long -> bundle.putLong(name, value)
                is Byte -> bundle.putByte(name, value)
                is ByteArray -> bundle.putByteArray(name, value)
                is Char -> bundle.putChar(name, value)
                is CharArray -> bundle.putCharArray(name, value)
                is CharSequence -> bundle.putCharSequence(name, value)
                is Float -> bundle.putFloat(name, value)
                is Bundle -> bundle.putBundle(name, value)
                is Binder -> BundleCompat.putBinder(bundle, name, value)
                is Parcelable -> bundle.putParcelable(name, value)
                is Serializable -> bundle.putSerializable(name, value)
                null -> bundle.remove(name)
                else -> throw IllegalStateException("Type [$value] of property: [${property.name}] is not supported.")
            }
        }

        operator fun getValue(thisRef: Any, property: KProperty<*>): Int? {
            val bundle = when (thisRef) {
                is Fragment -> thisRef.arguments
                is AppCompatActivity -> thisRef.intent.extras
                else -> throw NotImplementedError("No implementation for type [${PaywallFragment::class.java.canonicalName}].")
            }
            // as? Int yields null both when the key is absent and when it holds a non-Int value.
            return bundle?.get(PaywallFragment::class.java.name + property.name) as? Int
        }
    }
}
