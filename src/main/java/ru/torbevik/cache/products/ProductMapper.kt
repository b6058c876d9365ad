/*
 * Maps a network product to a domain subscription product. It throws if productId is null, or if
 * the subscription or month count matches no enum value.
 */
package ru.torbevik.cache.products

import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.ProductType
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.payments.Product as ProductDto

fun ProductDto.toDomain(currencyCode: String) = Product(
    sku = productId!!,
    price = price.toDomain(),
    currency = currencyCode,
    type = ProductType.SUBSCRIPTION,
    level = AccessLevel.values().first { it.levelV2 == this.subscription },
    duration = SubscriptionPeriod.values().first { it.months == months },
    autoRenew = trialDays != null && trialDays > 0,
    expiryTime = trialDays,
    discount = creditAddition ?: 0
)
