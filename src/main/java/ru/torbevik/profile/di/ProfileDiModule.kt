/*
 * Koin module: each factory builds a new instance per lookup, and each get() resolves one
 * constructor argument by type from the container.
 */
package ru.torbevik.profile.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.settings.notifications.domain.NotificationsSettingsGateway
import ru.torbevik.notifications.settings.NotificationSettingsViewModel

val profileDiModule = module {
    factory { SpecialRegionChecker(get()) }
    factory { NotificationsSettingsGateway(get(), get()) }
    factory { NeedsEmailChecker() }
    viewModel { NotificationSettingsViewModel(get(), get(), get(), get(), get()) }
}
