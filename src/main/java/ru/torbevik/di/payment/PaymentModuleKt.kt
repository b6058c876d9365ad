/*
 * Declares the payment Koin bindings as factories, so every lookup builds a new instance, and
 * combines them with PaymentModule's module through dependsOnModule into the exported module list.
 */
package ru.torbevik.di.payment

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.di.modules2.PaymentModule.koinModule as paymentModule

val paymentMethods: List<Module> = dependsOnModule(module {
    factory {
        AllowedPaymentMethods(get())
    }
    factory {
        IsPaymentMethodAllowed(get())
    }
    factory {
        // Named arguments bind each availability check by parameter name, so the order here need
        // not follow the constructor; get() resolves each by its type.
        TrialPaymentMethods(
            isMtsTrialPaymentMethodAvailable = get(),
            isMegafonTrialPaymentMethodAvailable = get()
        )
    }
}, paymentModule)
