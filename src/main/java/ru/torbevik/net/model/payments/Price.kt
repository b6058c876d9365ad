/*
 * Holds the server's price breakdown for one product as exact BigDecimal amounts. The full and
 * advert prices are required, while the upgrade and redeem-code fields are optional.
 */
package ru.torbevik.net.model.payments

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The null defaults help only Kotlin callers. Gson sets the fields by reflection, so a key missing
 * from the JSON leaves its field null.
 */
data class Price(
    @SerializedName("advert_price")
    val advertPrice: BigDecimal,
    @SerializedName("advert_price_for_user")
    val advertPriceForUser: BigDecimal,
    @SerializedName("advert_upgrade_price")
    val advertUpgradePrice: BigDecimal? = null,
    @SerializedName("final_redeem_code_discount_price")
    val finalRedeemCodeDiscountPrice: BigDecimal? = null,
    @SerializedName("full_price")
    val fullPrice: BigDecimal,
    @SerializedName("full_price_for_user")
    val fullPriceForUser: BigDecimal,
    @SerializedName("full_upgrade_price")
    val fullUpgradePrice: BigDecimal? = null,
    @SerializedName("redeem_code_discount")
    val redeemCodeDiscount: BigDecimal? = null,
    @SerializedName("redeem_code_discount_percent")
    val redeemCodeDiscountPercent: BigDecimal? = null
)
