/*
 * Looks up the stored symbol for the currency of the current products data.
 */
package ru.torbevik.data.currency

import ru.torbevik.data.products.ProductsStore

class ProductCurrencySymbolSource(
        private val productsGateway: ProductsStore,
        private val currencySymbolGateway: CurrencySymbolStore
) : CurrentCurrencySymbolSource {

    override fun getCurrentSymbol(): String {
        // If the store has no symbol for that code, error throws IllegalStateException.
        return currencySymbolGateway.getSymbol(productsGateway.get().currency.code)
                ?: error("Cached should not be empty")
    }

}
