/*
 * Koin definitions for the rent payment flow: one payment use case, plus view models for the
 * payment screen and the success screen.
 */
package ru.torbevik.di.modules2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.interactor.payment.MakeRentPaymentUseCase
import ru.torbevik.rent.payonline.PaymentRentSuccessViewModel
import ru.torbevik.rent.payonline.PaymentRentViewModel
import ru.torbevik.credit.domain.interactor.GetCreditsCount
import ru.torbevik.credit.domain.interactor.ShouldShowCreditsInfo

object PaymentModule2 {

    val module = module {
        viewModel { PaymentRentViewModel(get()) }

        // The constructor takes its arguments by position, so the status source goes first and the
        // credits count second.
        viewModel {
            val dataSource: GetCreditsCount = get()
            val statusSource: ShouldShowCreditsInfo = get()
            PaymentRentSuccessViewModel(statusSource, dataSource)
        }

        factory { MakeRentPaymentUseCase(get()) }
    }
}
