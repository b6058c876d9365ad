/*
 * Shows the MTS trial offer in a dialog panel whose condition text contains the product price and
 * offer link taken from the fragment arguments. newInstance packs these arguments, and the id
 * argument selects the OfferClickListener that the Koin module registered under that qualifier.
 * Tapping the panel logs an analytics event and passes the stored Product to that listener.
 * setLoading works only after onCreateView has set the binding.
 */
package ru.torbevik.mobileoperator.trial.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import java.util.Locale
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.feature.mobileoperator.mts.trial.R
import ru.torbevik.operator.trial.MtsTrialPanelBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.Product
import ru.torbevik.ui.views.MobileOperatorTrialPanel

class MtsTrialFragment : BaseDialogFragment() {

    interface OfferClickListener {

        fun onOfferClick(product: Product)
    }

    companion object {

        /**
         * product may be null here, but a click then fails at the non-null assertion in the
         * panel's click handler.
         */
        fun newInstance(
            instanceId: String,
            product: Product?,
            offerLink: String,
            productPrice: Int
        ) = MtsTrialFragment().apply {
            arguments = Bundle().apply {
                this.putString("id", instanceId)
                this.putParcelable("product", product)
                this.putString("offer_link", offerLink)
                this.putInt("product_price", productPrice)
            }
        }
    }

    private lateinit var binding: MtsTrialPanelBinding

    private val analytics by lazy(LazyThreadSafetyMode.NONE) {
        get<PropertyTracker>()
    }

    private val listenerQualifier by lazy {
        requireArguments().getString("id")!!
    }

    /**
     * This is resolved on first use, so the Koin module that holds this qualifier must be loaded
     * before the first click.
     */
    private val callback by lazy {
        get<OfferClickListener>(named(listenerQualifier))
    }

    private val offerLink by lazy {
        requireArguments().getString("offer_link")!!
    }

    private val productPrice by lazy {
        requireArguments().getInt("product_price")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = MtsTrialPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setLoading(value: Boolean) {
        binding.panel.setProgress(value)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackEvent("view_mts_offer", mapOf(analytics.pair))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A zero or negative price throws when the view is created. For example, a missing
        // argument gives productPrice 0, because getInt falls back to 0.
        if (productPrice <= 0) {
            throw Exception("Product price should be positive but was $productPrice")
        }
        val panel: MobileOperatorTrialPanel = binding.panel
        // The string resource is formatted with the price first and then the link, and the result
        // is parsed as HTML with flag 0, which is legacy mode.
        panel.setConditionText(
            HtmlCompat.fromHtml(
                String.format(
                    Locale.getDefault(),
                    getString(R.string.mts_trial_panel_condition_text_1),
                    productPrice,
                    offerLink
                ),
                0
            )
        )

        binding.panel.setOnClickListener {
            analytics.trackEvent(
                "click_trial",
                mapOf("type" to "mts", analytics.pair)
            )
            val product: Product = requireArguments().getParcelable("product")!!
            callback.onOfferClick(product)
        }
    }

}
