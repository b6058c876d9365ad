/*
 * Defines a Koin module that binds GiftStatusProvider to ProfileGiftStatusProvider, built from the
 * RegionResolver, FeatureConfig and GetProfile already registered in the container.
 */
package ru.torbevik.gift.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.gift.eligibility.GiftStatusProvider
import ru.torbevik.gift.eligibility.ProfileGiftStatusProvider
import ru.torbevik.region.resolve.RegionResolver

val giftModule: Module = module {
    // A factory, not a single, so each injection builds a new provider instead of sharing one.
    factory<GiftStatusProvider> {
        val regionResolver = get<RegionResolver>()
        val featureConfig = get<FeatureConfig>()
        val getProfile = get<GetProfile>()
        ProfileGiftStatusProvider(regionResolver, featureConfig, getProfile)
    }
}
