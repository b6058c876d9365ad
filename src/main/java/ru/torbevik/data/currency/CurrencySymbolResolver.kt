/*
 * Contract that maps a currency code to the symbol shown to users.
 */
package ru.torbevik.data.currency

interface CurrencySymbolResolver {

    fun resolveSymbol(code: String): String

}
