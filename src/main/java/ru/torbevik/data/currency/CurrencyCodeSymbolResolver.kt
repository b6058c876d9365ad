/*
 * Turns a currency code into a one-character display symbol. The symbol from java.util.Currency is
 * used when it is exactly one character. Otherwise the code falls back to a fixed glyph for EUR,
 * USD or RUB when the default Paint can draw it, or else returns the code itself. Failures are
 * logged through Timber first.
 */
package ru.torbevik.data.currency

import android.graphics.Paint
import java.util.Currency
import ru.torbevik.prices.CantGetCurrencySymbolException
import timber.log.Timber

class CurrencyCodeSymbolResolver : CurrencySymbolResolver {

    override fun resolveSymbol(code: String): String {
        return try {
            val currency: Currency = Currency.getInstance(code)
            val symbol = currency.symbol
            // A symbol longer than one character fails here with IllegalArgumentException, which
            // sends it to fallbackSymbol.
            require(isSingleChar(symbol))
            symbol
        } catch (exception: Exception) {
            Timber.e(Exception("Error while trying to get symbol for code [$code].", exception))
            // IllegalArgumentException (an unknown code or the check above) and
            // NullPointerException use the fixed table; any other exception returns the raw code.
            when (exception) {
                is IllegalArgumentException,
                is NullPointerException -> {
                    fallbackSymbol(code)
                }
                else -> {
                    code
                }
            }
        }
    }

    private fun fallbackSymbol(code: String): String {
        return when (code) {
            "EUR" -> symbolOr('€', code)
            "USD" -> symbolOr('$', code)
            "RUB" -> symbolOr('₽', code)
            else -> {
                Timber.e(CantGetCurrencySymbolException("Unknown currency symbol for code [${code}]."))
                code
            }
        }
    }

    private fun hasGlyphSupport(symbol: Char): Boolean {
        return canRenderSymbol(symbol)
    }

    private fun canRenderSymbol(symbol: Char): Boolean {
        val paint = Paint()
        // A new Paint is built on each call, so the check uses its default typeface.
        return paint.hasGlyph(symbol.toString())
    }

    private fun symbolOr(symbol: Char, or: String): String {
        return if (hasGlyphSupport(symbol)) symbol.toString() else or
    }

    private fun isSingleChar(symbol: String): Boolean {
        return symbol.length == 1
    }

}
