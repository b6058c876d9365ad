package ru.torbevik.ui.auth.signin

import t.a.b.a.e.viewModel
import t.a.d.module

object AuthModule {
    val module = module {
        viewModel {
            // Eight get() calls resolve constructor parameters by type from this module graph, in
            // declaration order.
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
