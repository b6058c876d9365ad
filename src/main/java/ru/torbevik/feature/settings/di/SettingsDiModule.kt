/*
 * Registers a Koin factory, so each request builds a new SubscriptionEligibility from injected
 * dependencies.
 */
package ru.torbevik.feature.settings.di

import org.koin.dsl.module
import ru.torbevik.feature.settings.domain.interactor.SubscriptionEligibility

val settingsModule = module {
    factory<SubscriptionEligibility> { SubscriptionEligibility(getCurrentRegion = get(), isOnlyOneSubscriptionAvailable = get()) }
}
