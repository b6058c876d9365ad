package ru.torbevik.data.currency

import java.math.BigDecimal

interface PriceFormatter {

    /**
     * Produces the display string for a price.
     */
    fun format(price: BigDecimal): String

}
