package ru.torbevik.feature.profile.di

import org.koin.dsl.module
import ru.torbevik.feature.profile.interactor.GetColorScheme
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.interactor.GetProfileId
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.feature.profile.interactor.RefreshProfile
import ru.torbevik.feature.profile.interactor.SaveProfile
import ru.torbevik.feature.profile.interactor.SyncProfile
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.feature.profile.repository.RoomProfileGateway
import ru.torbevik.net.model.profile.Profile

val interactorModule = module {
    factory { SaveProfile(get(), get()) }
    factory { GetProfile(get()) }
    // Resolving Profile calls GetProfile anew on each injection, so holders keep the value read
    // at that moment, not later updates.
    factory<Profile?> { get<GetProfile>().invoke() }
    factory { GetProfileId(get()) }

    // Only the gateway is kept as a singleton
    single<LocalProfileGateway> { RoomProfileGateway(get()) }

    factory { GetColorScheme(get()) }

    factory { SyncProfile(get(), get(), get(), get()) }

    factory { RefreshProfile(get(), get()) }
    factory { IsPartner(get()) }
}
