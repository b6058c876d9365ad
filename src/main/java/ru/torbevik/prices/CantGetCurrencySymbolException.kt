/*
 * Signals that a currency symbol could not be obtained.
 */
package ru.torbevik.prices

class CantGetCurrencySymbolException(message: String) : Exception(message)
