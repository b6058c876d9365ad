/*
 * Builds a Koin module that registers each trial panel's click listener under a qualifier the
 * caller chooses, and wraps the given lambdas. The fragments look up their listener by that same
 * id, so this module must be loaded before they resolve it.
 */
package ru.torbevik.mobileoperator.panel

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.feature.mobileoperator.megafon.panel.ui.MegafonTrialFragment
import ru.torbevik.mobileoperator.trial.ui.MtsTrialFragment
import ru.torbevik.model.Product

class MobileOperatorPanelFactory {

    fun createPanel(mtsPanelId: String,
                    megafonPanelId: String,
                    onMtsClick: (Product) -> Unit,
                    onMegafonClick: (Product) -> Unit): Module {
        // Each panel resolves its click listener by its own panel id
        return module {
            // A factory definition returns a new wrapper object on every lookup, and each wrapper
            // forwards to the same onMtsClick lambda.
            factory<MtsTrialFragment.OfferClickListener>(named(mtsPanelId)) {
                object : MtsTrialFragment.OfferClickListener {
                    override fun onOfferClick(product: Product) = onMtsClick(product)
                }
            }

            // If both ids are equal, the two bindings still differ by type, so neither one
            // replaces the other.
            factory<MegafonTrialFragment.TrialListener>(named(megafonPanelId)) {
                object : MegafonTrialFragment.TrialListener {
                    override fun onTrialRequested(product: Product) = onMegafonClick(product)
                }
            }
        }
    }
}
