package ru.torbevik.partner.usecase

import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod

/**
 * Looks up a subscription product. getOrNull returns null when none matches, while get must return
 * a Product. Discount is off unless withDiscount is true.
 */
interface ProductProvider {
    /**
     * @param accessLevel Уровень доступа
     * @param period Период подписки
     * @param autoRenew Автоматическое продление
     * @param withDiscount Включить ли скидку
     */
    fun getOrNull(
        accessLevel: AccessLevel,
        period: SubscriptionPeriod,
        autoRenew: Boolean,
        withDiscount: Boolean = false
    ): Product?

    /**
     * @param accessLevel Уровень доступа
     * @param period Период подписки
     * @param autoRenew Автоматическое продление
     * @param withDiscount Включить ли скидку
     */
    fun get(
        accessLevel: AccessLevel,
        period: SubscriptionPeriod,
        autoRenew: Boolean,
        withDiscount: Boolean = false
    ): Product
}
