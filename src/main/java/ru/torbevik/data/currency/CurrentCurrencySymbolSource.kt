/*
 * Supplies the symbol for the currency that is currently in effect.
 */
package ru.torbevik.data.currency

interface CurrentCurrencySymbolSource {

    fun getCurrentSymbol(): String

}
