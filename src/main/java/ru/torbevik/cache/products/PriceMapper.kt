/*
 * Maps a network Price to the domain Price by copying nine fields, each unchanged and under the
 * same name, with no conversion or defaults.
 */
package ru.torbevik.cache.products

import ru.torbevik.net.model.payments.Price

fun Price.toDomain() = ru.torbevik.model.Price(
    advertPrice = advertPrice,
    advertPriceForUser = advertPriceForUser,
    advertUpgradePrice = advertUpgradePrice,
    finalRedeemCodeDiscountPrice = finalRedeemCodeDiscountPrice,
    fullPrice = fullPrice,
    fullPriceForUser = fullPriceForUser,
    fullUpgradePrice = fullUpgradePrice,
    redeemCodeDiscount = redeemCodeDiscount,
    redeemCodeDiscountPercent = redeemCodeDiscountPercent
)
