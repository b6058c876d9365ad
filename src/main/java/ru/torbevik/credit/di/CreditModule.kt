/*
 * Registers the credit feature's Koin bindings: use-case classes and the payments gateway as
 * factories, plus two ViewModels through the viewModel DSL. Every constructor argument is resolved
 * by type with get(), so each needed type must be bound in a loaded module, or resolution fails
 * when the instance is first requested.
 */
package ru.torbevik.credit.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.credit.domain.CreditPaymentsGateway
import ru.torbevik.credit.domain.interactor.CreditDateFormatter
import ru.torbevik.credit.domain.interactor.CreditFeatureCheck
import ru.torbevik.credit.domain.interactor.CreditPaymentActive
import ru.torbevik.credit.domain.interactor.GetAdditionalCreditCount
import ru.torbevik.credit.domain.interactor.GetCreditsCount
import ru.torbevik.credit.domain.interactor.HadCreditPayments
import ru.torbevik.credit.domain.interactor.ShouldShowCreditPayments
import ru.torbevik.credit.domain.interactor.ShouldShowCreditsInfo
import ru.torbevik.credit.presentation.CreditInfoViewModel
import ru.torbevik.feature.credit.presentation.history.list.CreditPaymentsListViewModel
import ru.torbevik.di.walletsModule
import ru.torbevik.modules.modules

/**
 * Bundles the credit bindings with the wallets module, so anything loading CreditModule also
 * gets the wallet definitions.
 */
val CreditModule = modules(
    module {
        // Each of the four get() calls is filled by type, and factory builds a fresh instance on
        // every request, with no caching.
        factory { ShouldShowCreditsInfo(get(), get(), get(), get()) }
        factory { GetCreditsCount(get()) }
        factory { GetAdditionalCreditCount(get()) }
        factory { CreditFeatureCheck(get()) }
        factory { CreditPaymentsGateway(get()) }
        // ViewModel
        viewModel { CreditInfoViewModel(get(), get(), get(), get()) }
        factory { HadCreditPayments(get()) }
        factory { ShouldShowCreditPayments(get(), get()) }
        factory { CreditDateFormatter(get()) }
        factory { CreditPaymentActive(get()) }
        // The viewModel binding keeps this instance in the screen's ViewModel store, so it
        // survives configuration changes unlike the factories above.
        viewModel { CreditPaymentsListViewModel(get()) }
    },
    walletsModule
)
