/*
 * Registers payment dependencies in a Koin module. The rent view model receives a RentProduct as a
 * parameter and asks for an InAppPurchaseConsumer whose sku list holds only that product's Google
 * Play sku. Its other arguments come from the graph. RentPeriodLabel, PurchasePackageResolver and
 * PayRentWithCredits are factories, so each request builds a new instance.
 */
package ru.torbevik.di4

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.torbevik.billing.inapp.InAppPurchaseConsumer
import ru.torbevik.interactor.payment.PayRentWithCredits
import ru.torbevik.net.model.RentProduct
import ru.torbevik.billing.purchase.PurchasePackageResolver
import ru.torbevik.rent.googleplay.viewmodel.GooglePlayPaymentRentViewModel
import ru.torbevik.rent.ui.RentPeriodLabel

val paymentModule = module {
    // The RentProduct must be supplied through parametersOf when this view model is resolved.
    viewModel { (rentProduct: RentProduct) ->
        val iapConsumer: InAppPurchaseConsumer = get { parametersOf(listOf(rentProduct.googlePlaySku)) }
        GooglePlayPaymentRentViewModel(
            resources = get(),
            googlePlayAvailabilityGateway = get(),
            rentProduct = rentProduct,
            googlePlayInappBillingManager = iapConsumer,
            currencySymbolUseCase = get(),
            payRentWithCredits = get(),
            isCreditsEnabled = get(),
            updateProfile = get(),
            getCreditCount = get(),
            verifyPayment = get()
        )
    }
    factory { RentPeriodLabel(get()) }

    factory { PurchasePackageResolver() }
    factory { PayRentWithCredits(get()) }
}
