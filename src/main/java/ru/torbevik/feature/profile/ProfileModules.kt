/*
 * Declares Koin factory bindings for profile updating and setting, grouped with interactorModule
 * through dependsOnModule.
 */
package ru.torbevik.feature.profile

import org.koin.dsl.module
import ru.torbevik.feature.profile.di.interactorModule
import ru.torbevik.feature.profile.interactor.ProfileSetHandler
import ru.torbevik.feature.profile.interactor.SetProfile
import ru.torbevik.feature.profile.update.UpdateProfile
import ru.torbevik.modules.dependsOnModule

val modules = dependsOnModule(
    module {
        // Factory, not single: each injection builds a new UpdateProfile, with its three arguments
        // resolved by type from the container.
        factory { UpdateProfile(get(), get(), get()) }
        // Exposed under the SetProfile interface, not the implementation type
        factory<SetProfile> { ProfileSetHandler(get(), get(), get(), get(), get(), get()) }
    },
    interactorModule
)
