/*
 * Builds the trial panel dialog for a product and picks the operator-specific fragment by
 * TrialPanelType. Both branches get the same instance ID, product, price and offer link.
 */
package ru.torbevik.operator

import ru.torbevik.feature.mobileoperator.megafon.panel.ui.MegafonTrialFragment
import ru.torbevik.mobileoperator.trial.ui.MtsTrialFragment
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.Product

class TrialPanelFactory {

    companion object {

        fun create(
            instanceId: String,
            product: Product,
            productPrice: Int,
            offerLink: String,
            trialPanelType: TrialPanelType,
            trialDays: Int?
        ): BaseDialogFragment {
            return when (trialPanelType) {
                // The MTS panel takes no trial-days value, so trialDays is ignored here and may be
                // null.
                TrialPanelType.MTS -> MtsTrialFragment.newInstance(
                    instanceId = instanceId,
                    product = product,
                    offerLink = offerLink,
                    productPrice = productPrice,
                )
                // For MEGAFON, a null trialDays throws NullPointerException at the !! before the
                // fragment is built.
                TrialPanelType.MEGAFON -> MegafonTrialFragment.Creator.newInstance(
                    instanceId = instanceId,
                    product = product,
                    offerLink = offerLink,
                    productPrice = productPrice,
                    trialDays = trialDays!!,
                )
            }
        }

    }
}
