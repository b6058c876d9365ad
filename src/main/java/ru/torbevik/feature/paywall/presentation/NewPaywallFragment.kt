/*
 * Shows a paywall screen listing subscriptions, optional content, a promo header and a footer.
 * When a purchase flow returns success, it closes the host activity and attaches the paywall's
 * content to the result. The view model emits subscriptions and then content through flows. Each
 * emission is stored in PaywallItems, and the whole list is rebuilt and given to the adapter.
 * Tapping a subscription records the choice in the view model and starts a purchase through the
 * controller, which receives the result launcher so the purchase result comes back here.
 */
package ru.torbevik.feature.paywall.presentation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsParams
import com.google.android.material.appbar.AppBarLayout
import common.R
import ru.torbevik.lifecycle.viewLifecycleScope
import databinding.FragmentNewPaywallBinding
import delegates.DelegatesAdapter
import events.EventCategory
import insets.StatusBarInsets
import kotlinx.coroutines.flow.collect
import navigation.setupNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import paywall.PaywallArguments
import paywall.PaywallViewModel
import paywallitems.ContentDelegate
import paywallitems.PaywallFooter
import paywallitems.PaywallFooterDelegate
import paywallitems.SubscriptionDelegate
import paywallitems.SubscriptionsHeader
import paywallitems.SubscriptionsHeaderDelegate
import purchase.PurchaseController
import ru.torbevik.feature.instruction.InstructionActivity
import ru.torbevik.feature.instruction.InstructionType
import ru.torbevik.feature.paywall.domain.model.Content
import ru.torbevik.model.Product
import screen.ScreenInfo
import subscription.Subscription
import ru.torbevik.common.EventTracker

class NewPaywallFragment : Fragment() {

    private lateinit var binding: FragmentNewPaywallBinding

    /**
     * Only RESULT_OK is forwarded: the host activity gets the same code with the returned intent,
     * extended by the content if there is any, and then finishes. If the returned intent is null,
     * the result carries no data at all, so the content is not attached either.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        if (resultCode != Activity.RESULT_OK) return@registerForActivityResult
        requireActivity().apply {
            setResult(
                resultCode,
                result.data?.apply {
                    putExtra(KEY_CONTENT, content)
                }
            )
            finish()
        }
    }
    /**
     * The launcher is registered during field initialization, before the fragment is created, as
     * registerForActivityResult requires, and is then handed to the controller as a Koin
     * parameter.
     */
    private val purchaseController: PurchaseController by inject(mode = LazyThreadSafetyMode.NONE) {
        parametersOf(resultLauncher)
    }
    private val screenInfo: ScreenInfo by inject(mode = LazyThreadSafetyMode.NONE)
    private val statusBarInsets: StatusBarInsets by inject(mode = LazyThreadSafetyMode.NONE)
    private val eventTracker: EventTracker by inject(mode = LazyThreadSafetyMode.NONE)
    private val analyticsParams: AnalyticsParams by inject(mode = LazyThreadSafetyMode.NONE)

    private val mode: PaywallMode by lazy {
        // requireArguments throws if the fragment has no arguments. When the arguments hold no
        // mode, the screen falls back to showing all subscriptions.
        PaywallArguments.read(requireArguments()).mode ?: PaywallMode.AllSubscriptions()
    }
    private val viewModel: PaywallViewModel by viewModel { parametersOf(mode) }
    /**
     * Stays null unless the mode is ContentSubscription.
     */
    private val content: Content? by lazy { (mode as? PaywallMode.ContentSubscription)?.content }

    private val adapter = DelegatesAdapter.Builder()
        .add(SubscriptionsHeader::class, SubscriptionsHeaderDelegate())
        .add(Subscription::class, SubscriptionDelegate(this::openBuySubscription))
        .add(PaywallFooter::class, PaywallFooterDelegate(this::openPublicOffer, this::openTermsOfUse))
        .add(Content::class, ContentDelegate())
        .build()
    private val items = PaywallItems()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNewPaywallBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        eventTracker(arrayOf(EventCategory.PRODUCT)) {
            eventName("paywall_view")
            val (key, value) = analyticsParams.sourceParam()
            param(key, value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = this@NewPaywallFragment.adapter

            // On tablets the list scrolls with the app bar. On phones the list is padded below the
            // status bar and the app bar's scroll flags are cleared, so it does not scroll away.
            if (screenInfo.isTablet()) {
                (layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior()
            } else {
                updatePadding(top = statusBarInsets.height())
                (binding.appBar.layoutParams as AppBarLayout.LayoutParams).scrollFlags = 0
            }
        }

        binding.toolbar.apply {
            setupNavigation(this@NewPaywallFragment)

            // Only the close item is consumed; it finishes the activity without setting a result.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.close -> requireActivity().finish()
                    else -> return@setOnMenuItemClickListener false
                }
                return@setOnMenuItemClickListener true
            }
        }

        viewLifecycleScope().launchWhenStarted {
            // The content flow is collected only after the subscriptions flow completes
            viewModel.subscriptions().collect {
                items.subscriptions = it
                submitItems()
            }
            viewModel.content().collect {
                // A null content emission is skipped, which keeps the earlier content and avoids a
                // redundant resubmit.
                items.content = it ?: return@collect
                submitItems()
            }
        }
    }

    private fun openBuySubscription(product: Product) {
        viewModel.selectProduct(product)
        // Subscriptions and one-time products go through different controller calls.
        if (product.isSubscription()) {
            purchaseController.buySubscription(product)
        } else {
            purchaseController.buyProduct(product)
        }
    }

    private fun openPublicOffer() {
        startActivity(InstructionActivity.createIntent(requireContext(), InstructionType.PUBLIC_OFFER))
    }

    private fun openTermsOfUse() {
        startActivity(InstructionActivity.createIntent(requireContext(), InstructionType.TERMS_OF_USE))
    }

    private fun submitItems() {
        adapter.setItems(items.buildItems())
    }

    class PaywallItems {

        val headerItem = SubscriptionsHeader

        var content: Content? = null
        var subscriptions: List<Subscription>? = null

        /**
         * The order is content, then the header if any subscription is a promo, then the
         * subscriptions, then the footer. For example, with no content and subscriptions [promo A,
         * B], the list is header, A, B, footer. With both fields null, only the footer remains.
         */
        fun buildItems(): List<Any> = mutableListOf<Any>().apply {
            content?.let { add(it) }

            if (subscriptions?.any { it.isPromo() } == true) {
                add(headerItem)
            }
            subscriptions?.let { addAll(it) }

            add(PaywallFooter)
        }
    }

    companion object {
        const val KEY_CONTENT = "content"
    }
}
