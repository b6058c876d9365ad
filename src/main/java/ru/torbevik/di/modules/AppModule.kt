/*
 * Registers both subscription resolvers in a Koin module as factories, so each injection gets a
 * new instance.
 */
package ru.torbevik.di.modules

import org.koin.dsl.module
import ru.torbevik.subscription.mapping.PurchasableSubscriptionResolver
import ru.torbevik.subscription.mapping.SubscriptionResolver

val AppModule = module {
    factory<SubscriptionResolver> { SubscriptionResolver() }

    factory<PurchasableSubscriptionResolver> { PurchasableSubscriptionResolver() }
}
