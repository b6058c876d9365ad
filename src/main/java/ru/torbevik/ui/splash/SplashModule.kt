/*
 * Koin module that declares SplashScreenViewModel, with each of its six constructor arguments
 * resolved by get() from the definitions loaded at that time.
 */
package ru.torbevik.ui.splash

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object SplashModule {

    val module: Module = module {
        viewModel<SplashScreenViewModel> {
            SplashScreenViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
