/*
 * Formats a price as currency text for a locale built from the stored language and the current
 * region, with the symbol replaced by the current currency symbol. A new DecimalFormat is built on
 * every call, so changes to the region or the symbol show up on the next format.
 */
package ru.torbevik.data.currency

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.region.resolve.RegionResolver

class CurrencyPriceFormatter(
        private val getCurrentRegion: RegionResolver,
        private val getCurrencySymbolUseCase: CurrentCurrencySymbolSource,
        private val localeGateway: LocaleGateway
) : PriceFormatter {

    override fun format(price: BigDecimal): String {
        // 12.00 strips to scale 0 and prints no fraction, while 12.50 strips to 12.5 (scale 1) and
        // keeps its fraction, capped at two digits.
        val isFractionIgnored = price.stripTrailingZeros().scale() <= 0
        return createNumberFormat(isFractionIgnored).format(price)
    }

    private fun createNumberFormat(isFractionIgnored: Boolean): NumberFormat {
        val numberFormat: DecimalFormat = NumberFormat
                .getCurrencyInstance(Locale(localeGateway.locale.language, getCurrentRegion.resolveRegion().code)) as DecimalFormat

        val customSymbols: DecimalFormatSymbols = numberFormat.decimalFormatSymbols
        customSymbols.setCurrencySymbol(getCurrencySymbolUseCase.getCurrentSymbol())
        // getDecimalFormatSymbols returns a copy, so the changed symbols must be set back for the
        // new symbol to take effect.
        numberFormat.decimalFormatSymbols = customSymbols

        numberFormat.maximumFractionDigits = if (isFractionIgnored) 0 else 2
        return numberFormat
    }

}
