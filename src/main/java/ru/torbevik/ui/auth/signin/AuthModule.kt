/*
 * Registers a Koin module whose viewModel factory builds SignInViewModel, resolving each of its
 * eight constructor arguments by type with get().
 */
package ru.torbevik.ui.auth.signin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AuthModule {
    val module = module {
        viewModel {
            SignInViewModel(
                get(),
                get(),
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
