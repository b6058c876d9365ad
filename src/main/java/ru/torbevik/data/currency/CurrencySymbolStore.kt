/*
 * Stores currency symbols by code; getSymbol returns null when no symbol is stored.
 */
package ru.torbevik.data.currency

interface CurrencySymbolStore {

    fun getSymbol(currencyCode: String): String?

    fun setSymbol(currencyCode: String, currencySymbol: String)

}
