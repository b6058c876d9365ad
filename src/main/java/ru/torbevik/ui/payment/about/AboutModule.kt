/*
 * Koin module that creates a new about text builder on every injection and registers its view
 * model, with every argument resolved by type.
 */
package ru.torbevik.ui.payment.about

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val aboutModule = module {
    factory {
        SubscriptionAboutText(get(), get(), get(), get(), get())
    }
    viewModel {
        SubscriptionAboutViewModel(get(), get(), get())
    }
}
