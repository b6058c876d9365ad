package ru.torbevik.ui.tour

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.cache.products.MaxCachedLevel
import ru.torbevik.partner.usecase.EulaUseCase
import ru.torbevik.ui.tour.trial.TrialViewModel

object TourModule {
    val module: Module = module {
        // Each get() is resolved by type from the Koin graph; the count must match
        // TrialViewModel's constructor parameters.
        viewModel { TrialViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // factory gives a new EulaUseCase on every injection instead of a shared one.
        factory { EulaUseCase(get()) }
        // The highest subscription level among the cached products, for the tour's paywall.
        factory { MaxCachedLevel(get()) }
    }
}
