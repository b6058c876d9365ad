/*
 * Keeps currency symbols in a map seeded with EUR, USD and RUB. setSymbol adds an entry or
 * overwrites one, and later getSymbol calls see the change.
 */
package ru.torbevik.data.currency

class InMemoryCurrencySymbolStore : CurrencySymbolStore {

    private val symbols = mutableMapOf<String, String>()

    init {
        val eur = "€"
        val usd = "$"
        val rub = "₽"

        symbols.put("EUR", eur)
        symbols.put("USD", usd)
        symbols.put("RUB", rub)
    }

    /**
     * Codes other than the three seeded ones return null until they are set.
     */
    override fun getSymbol(currencyCode: String): String? = symbols[currencyCode]

    override fun setSymbol(currencyCode: String, currencySymbol: String) {
        symbols.put(currencyCode, currencySymbol)
    }

}
