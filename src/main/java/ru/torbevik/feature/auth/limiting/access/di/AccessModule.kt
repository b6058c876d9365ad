/*
 * Registers two view models and an IsAccessGranted factory in a Koin module. Each get() resolves
 * its argument from other definitions in the Koin graph by the expected type.
 */
package ru.torbevik.feature.auth.limiting.access.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.feature.auth.limiting.usecase.IsAccessGranted
import ru.torbevik.e0.e.g.e.a.accessblocked.AccessBlockedViewModel
import ru.torbevik.auth.limiting.presentation.viewmodel.AccessLimitingViewModel

val accessModule = module {
    // Keeps the explicit type argument that the IDE inspection would otherwise flag as redundant.
    @Suppress("RemoveExplicitTypeArguments")
    viewModel<AccessLimitingViewModel>() {
        AccessLimitingViewModel(
            isAccessGranted = get(),
            accessLimitingFeature = get(),
        )
    }

    viewModel<AccessBlockedViewModel>() {
        AccessBlockedViewModel(
            signOut = get(),
            cacheUserDevices = get(),
            isAccessGranted = get(),
            analyticsV2 = get(),
            getUserDeviceCount = get(),
        )
    }

    // A factory definition builds a new instance on every resolution, so nothing is shared between
    // injection points.
    factory() { IsAccessGranted(userDevicesGateway = get(), inMemoryServiceInfoGateway = get()) }
}
