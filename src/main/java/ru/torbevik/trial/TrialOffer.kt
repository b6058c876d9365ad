/*
 * Ties an operator's trial instance to a product, an offer link and an integer price.
 */
package ru.torbevik.trial

import ru.torbevik.model.Product

data class TrialOffer(
        val type: Operator,
        val instanceId: String,
        val product: Product,
        val offerLink: String,
        val price: Int
)
