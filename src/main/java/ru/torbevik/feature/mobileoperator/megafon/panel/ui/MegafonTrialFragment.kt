/*
 * Shows a dialog panel offering a Megafon trial for a product and hands the product to a listener
 * when the panel is tapped. newInstance stores the product, price, offer link, trial days and
 * instance ID in the arguments bundle, and lazy properties read them back on first use. The
 * listener is looked up in Koin under a qualifier built from the instance ID, so it must be
 * registered under that ID before the panel is tapped. Analytics events are sent when the panel is
 * shown and when it is tapped.
 */
package ru.torbevik.feature.mobileoperator.megafon.panel.ui

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import java.util.Locale
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.megafon.MegafonStringResources
import ru.torbevik.feature.mobileoperator.megafon.panel.databinding.MegafonTrialPanelBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.Product
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

class MegafonTrialFragment : BaseDialogFragment() {

    interface TrialListener {
        fun onTrialRequested(product: Product)
    }

    companion object Creator {
        fun newInstance(
            instanceId: String,
            product: Product?,
            offerLink: String,
            productPrice: Int,
            trialDays: Int,
        ): MegafonTrialFragment {

            // Arguments are set before the fragment is returned, so they are in place for the lazy
            // getters and are kept when the system recreates the fragment.
            return MegafonTrialFragment().apply {
                val args = Bundle().apply {
                    putString("id", instanceId)
                    putParcelable("product", product)
                    putString("offer_link", offerLink)
                    putInt("product_price", productPrice)
                    putInt("trial_days", trialDays)
                }
                arguments = args
            }
        }
    }

    /**
     * Fetched from Koin on first use without synchronization; it is read only from onResume and
     * the click callback.
     */
    private val analytics: PropertyTracker by lazy(LazyThreadSafetyMode.NONE) {
        get<PropertyTracker>()
    }

    private val instanceId2 by lazy { requireArguments().getString("id")!! }
    private val offerLink by lazy { requireArguments().getString("offer_link")!! }
    private val productPrice by lazy { requireArguments().getInt("product_price") }
    /**
     * The fallback of -1 applies only if the bundle lacks the key; newInstance always writes it.
     */
    private val trialDays by lazy { requireArguments().getInt("trial_days", -1) }

    // Listener registered under this fragment's instance ID.
    private val listener by lazy {
        // Resolved on the first tap rather than at creation, so registration only has to happen
        // before the user taps.
        get<TrialListener>(named(instanceId2))
    }

    private lateinit var binding: MegafonTrialPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MegafonTrialPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setLoading(loading: Boolean) {
        // binding is assigned in onCreateView, so calling this earlier throws
        // UninitializedPropertyAccessException.
        binding.trialPanel.setProgress(loading)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog logs the view event again.
        analytics.trackEvent("view_megafon_offer", mapOf(analytics.pair))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A price of 0 or below throws here, before any text is set.
        if (productPrice <= 0) throw Exception("Product price should be positive but was $productPrice")
        // trialDays is substituted into the button's format string.
        binding.trialPanel.setButtonText(String.format(
            Locale.getDefault(),
            getString(MegafonStringResources.megafon_trial_panel_activate_button),
            trialDays
        ))
        binding.trialPanel.setFirstLineText(
            getString(MegafonStringResources.megafon_trial_panel_title_first_line))
        // The condition string gets the price and then the offer link, in that order. It is then
        // parsed as legacy-mode HTML, so markup in it is shown as styled text.
        binding.trialPanel.setConditionText(HtmlCompat.fromHtml(
            String.format(
                Locale.getDefault(),
                getString(MegafonStringResources.megafon_trial_panel_condition_text_1),
                productPrice,
                offerLink
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        ))
        binding.trialPanel.setOnClickListener {
            analytics.trackEvent(
                "click_trial",
                mapOf("type" to "megafon", analytics.pair)
            )
            // The product is read again from the arguments on each tap, and the !! throws if it
            // was stored as null.
            listener.onTrialRequested(requireArguments().getParcelable("product")!!)
        }
    }

}
