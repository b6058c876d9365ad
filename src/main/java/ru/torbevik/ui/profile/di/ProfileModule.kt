package ru.torbevik.ui.profile.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.ui.profile.viewmodel.CreditsCountViewModel
import ru.torbevik.ui.profile.viewmodel.ProfileViewModel

/**
 * Koin module that supplies both profile view models; each get() resolves one constructor
 * dependency.
 */
val profileModule = module {
    viewModel { ProfileViewModel(get()) }
    viewModel { CreditsCountViewModel(get(), get()) }
}
