/*
 * Shows one paywall tab for a subscription id kept in the fragment arguments. It binds a view
 * model built from that id and routes taps on the price blocks to the host PaymentActivity, which
 * either starts a trial or opens payment for the matching product. newInstance writes the id
 * through SubscriptionIdDelegate, and every later read goes back to the same arguments, so the
 * view model, the trial checks and the product lookup all see one value. Once the view exists, a
 * carousel adapter is rebuilt on each carousel emission, and up to two operator trial panels are
 * placed as child fragments into one shared container.
 */
package ru.torbevik.paywall

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.nullcheck.nullPropertyError
import ru.torbevik.databinding6.ItemPaymentCarouselBinding
import ru.torbevik.databinding6.PaywallTabBinding
import ru.torbevik.feature.mobileoperator.megafon.panel.ui.MegafonTrialFragment
import ru.torbevik.operator.TrialPanelType
import ru.torbevik.mobileoperator.trial.ui.MtsTrialFragment
import ru.torbevik.trial.interactor.PaymentPeriodMapper
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia
import ru.torbevik.payment.trial.megafon.FeatureVariantProvider
import ru.torbevik.payment.trial.megafon.MegafonTrialAvailability
import ru.torbevik.payment.trial.mts.MtsTrialAvailability
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.Wallet
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.carousel.CarouselData
import ru.torbevik.paywall3.PaywallTabViewModel
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.payment.PaymentActivity

class PaywallTabFragment : BaseDialogFragment() {

    private lateinit var binding: PaywallTabBinding

    /**
     * Created lazily on first access, which happens in onCreateView. The factory reads
     * subscriptionId from the arguments at that moment, so the id must already have been written
     * by newInstance.
     */
    private val viewModel: PaywallTabViewModel by viewModel { parametersOf(subscriptionId) }

    /**
     * Kept in the fragment's arguments Bundle rather than in a field, so it is restored along with
     * the arguments when the system re-creates the fragment.
     */
    private var subscriptionId by SubscriptionIdDelegate()

    /**
     * Resolved lazily from Koin on first use. The two availability checks decide which trial
     * panels showTrialPanels adds.
     */
    private val purchaseOptions: MegafonTrialAvailability by inject()
    private val trialEligibility: MtsTrialAvailability by inject()
    private val productUseCase: ProductProvider by inject()
    private val walletResolver: PaymentPeriodMapper by inject()
    private val trialConfig: FeatureVariantProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PaywallTabBinding.inflate(inflater, container, false)
        // Using the view lifecycle stops layout bindings from updating once the view is destroyed,
        // even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every handler here casts the host to PaymentActivity, so hosting this fragment in any
        // other activity fails with a ClassCastException on tap.
        binding.featureText.setOnClickListener {
            (activity as PaymentActivity).showSubscriptionInfo()
        }
        // OR-ing the flag adds strike-through while keeping any paint flags already set, which
        // crosses out the initial month and year prices.
        binding.paywallMonthInitialPrice.paintFlags = (binding.paywallMonthInitialPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        binding.paywallYearInitialPrice.paintFlags = (binding.paywallYearInitialPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

        // This block reports the trial click to the view model before starting the trial. When
        // trialProduct is null, the tap does nothing.
        binding.secondBlock.setOnClickListener {
            viewModel.trialProduct?.let {
                viewModel.onTrialClick()
                (activity as PaymentActivity).startTrialWith(it)
            }
        }
        // Starts the same trial as secondBlock but does not call onTrialClick.
        binding.buttonLayout.setOnClickListener {
            viewModel.trialProduct?.let {
                (activity as PaymentActivity).startTrialWith(it)
            }
        }
        // Each of the three price blocks opens payment for its own product (month, audio month,
        // year) and ignores taps while that product is null.
        binding.headerLayout.setOnClickListener {
            viewModel.monthProduct?.let {
                (activity as PaymentActivity).openPaymentFor(it)
            }
        }
        binding.contentLayout.setOnClickListener {
            viewModel.audioMonthProduct?.let {
                (activity as PaymentActivity).openPaymentFor(it)
            }
        }
        binding.bottomLayout.setOnClickListener {
            viewModel.yearProduct?.let {
                (activity as PaymentActivity).openPaymentFor(it)
            }
        }

        // A new adapter is built for every emission instead of updating the old one, and the
        // layout animation is rescheduled so the items animate in each time.
        viewModel.carouselData.observe(viewLifecycleOwner) { carouselData ->
            binding.recyclerView.also {
                it.adapter = CarouselAdapter(carouselData)
                it.scheduleLayoutAnimation()
            }
        }

        // If an operator trial is reported available for a subscription id other than 1 or 3, this
        // call throws.
        showTrialPanels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showMegafonTrialPanel(product: Product?) {
        // The container is made visible before the child fragment is committed into it.
        binding.trialPanelContainer.visibility = View.VISIBLE
        // 1 is the standard subscription, 3 the premium (audio) one
        val offerUrl = when (subscriptionId) {
            1 -> "https://books.example/about/megafon_standard_oferta/"
            3 -> "https://books.example/about/megafon_premium_oferta/"
            else -> throw IllegalArgumentException("Not supported subscription type $subscriptionId")
        }

        // Because both panels use the same container and the "trial_panel" tag, replace swaps out
        // whichever panel is already there.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.trialPanelContainer, MegafonTrialFragment.newInstance(
                megafonTrialTag,
                product,
                offerUrl,
                walletResolver.getPaymentPeriodId(subscriptionId, Wallet.Method.MEGAFON),
                trialConfig.getFeatureVariant()
            ),
            "trial_panel"
        )
        // commit is asynchronous, so the child fragment is attached on a later main-thread pass,
        // not by the time this method returns.
        transaction.commit()
    }

    private fun showMtsTrialPanel(product: Product?) {
        binding.trialPanelContainer.visibility = View.VISIBLE

        val transaction = childFragmentManager.beginTransaction()
        // The period id is looked up for this operator's wallet method, using the same
        // subscriptionId as the product.
        transaction.replace(
            R.id.trialPanelContainer, MtsTrialFragment.newInstance(
                mtsTrialTag,
                product,
                "https://books.example/about/mts_offer/",
                walletResolver.getPaymentPeriodId(subscriptionId, Wallet.Method.MTS)
            ),
            "trial_panel"
        )
        transaction.commit()
    }

    /**
     * The first check runs before the second. If both report availability, the second replace
     * leaves only the second panel in the container.
     */
    private fun showTrialPanels() {
        if (trialEligibility.isMtsTrialAvailable(subscriptionId)) {
            showMtsTrialPanel(createTrialProduct())
        }
        if (purchaseOptions.isMegafonTrialAvailable(subscriptionId)) {
            showMegafonTrialPanel(createTrialProduct())
        }
    }

    /**
     * Picks the auto-renewing monthly product whose access level matches the id: 1 gives STANDARD
     * and 3 gives AUDIO. A null from getOrNull is handed to the panel unchanged.
     */
    private fun createTrialProduct(): Product? {
        return when (subscriptionId) {
            1 -> productUseCase.getOrNull(
                accessLevel = AccessLevel.STANDARD,
                period = SubscriptionPeriod.MONTH,
                autoRenew = true
            )
            3 -> productUseCase.getOrNull(
                accessLevel = AccessLevel.AUDIO,
                period = SubscriptionPeriod.MONTH,
                autoRenew = true
            )
            else -> throw IllegalArgumentException("Only standard and audio subscription type can be chosen")
        }
    }

    /**
     * Stores an Int under the class name of PaywallTabFragment followed by the property name, for
     * example ru.torbevik.paywall.PaywallTabFragmentsubscriptionId here. The value lives in a
     * Fragment's arguments or an AppCompatActivity's intent extras, and any other owner throws
     * NotImplementedError.
     */
    class SubscriptionIdDelegate : ReadWriteProperty<Any?, Int> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            // A Fragment without arguments first gets a new Bundle set as its arguments, so the
            // first write has somewhere to go.
            when (thisRef) {
                is Fragment -> (thisRef.arguments ?: Bundle().also { thisRef.arguments = it })
                is AppCompatActivity -> (thisRef.intent.extras ?: thisRef.intent.also { it.putExtras(Bundle()) }.extras)
                else -> throw NotImplementedError("No setter for type [${PaywallTabFragment::class.java.canonicalName}].")
            }!!.apply {
                // Built the same way as in getValue. Both keys must match or reads will miss the
                // stored value.
                val key = "${PaywallTabFragment::class.java.name}${property.name}"
                putInt(key, value)
            }
        }

        /**
         * A missing key is passed to nullPropertyError. A value that is present is cast to Int, so
         * anything else stored under the key fails with a ClassCastException.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            val key = "${PaywallTabFragment::class.java.name}${property.name}"
            return when (thisRef) {
                is Fragment -> thisRef.arguments?.get(key) ?: nullPropertyError(key)
                is AppCompatActivity -> thisRef.intent.extras?.get(key) ?: nullPropertyError(key)
                else -> throw NotImplementedError("No implementation for type [${PaywallTabFragment::class.java.canonicalName}].")
            } as Int
        }
    }

    companion object {
        /**
         * Each tag is passed as the first argument to its panel's newInstance.
         */
        private val mtsTrialTag: String = "${PaywallFragment::class.java.name}${TrialPanelType.MTS.name}"
        private val megafonTrialTag: String = "${PaywallFragment::class.java.name}${TrialPanelType.MEGAFON.name}"

        /**
         * Writes the id into the arguments before the fragment is used, which the lazy view model
         * and the trial logic depend on.
         */
        fun newInstance(subscriptionId: Int): PaywallTabFragment {
            val fragment = PaywallTabFragment()
            fragment.subscriptionId = subscriptionId
            return fragment
        }
    }

    /**
     * Implements KoinComponent so it can inject outside an Android component. Each adapter wraps
     * one CarouselData snapshot.
     */
    private class CarouselAdapter(private val payload: CarouselData) :
        RecyclerView.Adapter<CarouselViewHolder>(), KoinComponent {

        private val premiumStatus: RegionResolver by inject()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
            val binding = ItemPaymentCarouselBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CarouselViewHolder(binding)
        }

        override fun getItemCount(): Int = payload.items.size

        override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
            holder.binding.setItem(payload.items[position])
            // The premium info block is shown only on the first item, only when the counters are
            // visible and the resolved region is not Estonia. Otherwise it is set to gone, which
            // also resets recycled holders.
            holder.binding.firstPremiumInfoLayout.visibleOrGoneIf(
                premiumStatus.resolveRegion() !is Estonia && payload.bookCountersVisible && position == 0
            )
            // Every item receives the same counts, with audiobooks as the subtitle and books as
            // the title.
            holder.binding.setSubtitle(payload.audioBooksCount)
            holder.binding.setTitle(payload.booksCount)
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the item views directly.
     */
    private class CarouselViewHolder(val binding: ItemPaymentCarouselBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
