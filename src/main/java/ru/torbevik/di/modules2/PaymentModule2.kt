package ru.torbevik.di.modules2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.interactor.payment.MakeRentPaymentUseCase
import ru.torbevik.rent.payonline.PaymentRentSuccessViewModel
import ru.torbevik.rent.payonline.PaymentRentViewModel
import ru.torbevik.rent.usecase.PaymentRentDataSource
import ru.torbevik.rent.usecase.PaymentRentStatusSource

object PaymentModule2 {

    val module = module {
        viewModel { PaymentRentViewModel(get()) }

        viewModel {
            val dataSource: PaymentRentDataSource = get()
            val statusSource: PaymentRentStatusSource = get()
            // The constructor takes the status source first and the data source second, the
            // reverse of the order they are resolved above.
            PaymentRentSuccessViewModel(statusSource, dataSource)
        }

        factory { MakeRentPaymentUseCase(get()) }
    }
}
