/*
 * Registers the billing and payment dependencies in a Koin module. Each definition object is a
 * function from a scope and its parameters to a new instance, and it resolves collaborators with
 * scope.get, which infers the type from the constructor argument. The view model definition ties
 * the chain together: it resolves CachedProductSkuSource, reads its SKUs, and passes them as the
 * first parameter when it resolves billingManager. SkuDetailsStore is the one single; the payment
 * view model is registered with viewModel, and every other definition is a factory.
 */
package ru.torbevik.billing.di

import android.content.Context
import com.android.billingclient.api.BillingClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.torbevik.billing.SkuDetailsStore
import ru.torbevik.billing.inapp.InAppPurchaseConsumer
import ru.torbevik.billing.manager.SubscriptionAcknowledger
import ru.torbevik.billing.subs.sku.CachedProductSkuSource
import ru.torbevik.billing.subs.sku.InMemorySkuDetailsSource
import ru.torbevik.billing.subs.sku.SkuDetailsSaver
import ru.torbevik.billing.subs.sku.SubscriptionSkuDetailsLoader
import ru.torbevik.ui.payment.GooglePlayPaymentViewModel
import ru.torbevik.ui.payment.usecase.GooglePurchaseMapper
import ru.torbevik.ui.payment.usecase.StartPayment
import ru.torbevik.ui.payment.usecase.VerifyPayment

/**
 * Модуль с Билингом.
 */
@Suppress("unused")
val module: Module = module(
    moduleDeclaration = BillingModuleConfig
)

/**
 * module() calls invoke on this object once, with the Module under construction, to apply every
 * declaration.
 */
private object BillingModuleConfig : (Module) -> Unit {

    override fun invoke(dsl: Module) {
        dsl.run {
            // A factory hands out a new builder on each request, so no two consumers share builder
            // state.
            factory(definition = BillingClientFactory)

            factory(definition = ProductCatalogDefinition)
            factory(definition = PurchaseHistoryDefinition)

            // single makes every requester share one SkuDetailsStore, unlike the factories around
            // it, which build a new object on each get.
            single(definition = DefaultStateDefinition)
            factory(definition = BillingDataSourceDefinition)
            factory(definition = BillingProductDefinition)
            factory(definition = BillingPurchaseDefinition)

            factory(definition = PaymentRemoteDefinition)
            factory(definition = PaymentGatewayDefinition)
            factory(definition = PaymentViewModelDefinition)
            factory(definition = BillingStateDefinition)

            // Declared with viewModel so that Android's ViewModel store keeps the instance for the
            // owner's lifetime, instead of building a new one on every get.
            viewModel(definition = PaymentFlowDefinition)
        }
    }
}

private object BillingClientFactory : (Scope, DefinitionParameters) -> BillingClient.Builder {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BillingClient.Builder {
        // Pending purchases are enabled here, before any consumer calls build() on the returned
        // builder.
        return BillingClient.newBuilder(
            scope.get<Context>()
        ).apply { enablePendingPurchases() }
    }
}

/**
 * Builds the consumer from a SKU list that only the requester can supply, so resolving it without
 * parameters fails.
 */
private object ProductCatalogDefinition : (Scope, DefinitionParameters) -> InAppPurchaseConsumer {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): InAppPurchaseConsumer {
        // SKU list passed by the caller as the first definition parameter
        val skus: List<String> = parameters.component1()
        return InAppPurchaseConsumer(
            scope.get(),
            skus
        )
    }
}

private object PurchaseHistoryDefinition : (Scope, DefinitionParameters) -> SubscriptionAcknowledger {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubscriptionAcknowledger {
        // Reads the SKU list the same way as the in-app consumer, so the same rule holds: a
        // requester that passes no parameters gets no instance.
        val skus: List<String> = parameters.component1()
        return SubscriptionAcknowledger(
            scope.get(),
            skus
        )
    }
}

private object DefaultStateDefinition : (Scope, DefinitionParameters) -> SkuDetailsStore {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SkuDetailsStore {
        return SkuDetailsStore()
    }
}

private object BillingStateDefinition : (Scope, DefinitionParameters) -> CachedProductSkuSource {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CachedProductSkuSource {
        // This is the SKU source whose getSkus result the payment view model definition feeds into
        // billingManager.
        return CachedProductSkuSource(getCachedProductsUseCase = scope.get())
    }
}

private object BillingDataSourceDefinition : (Scope, DefinitionParameters) -> InMemorySkuDetailsSource {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): InMemorySkuDetailsSource {
        // Takes the same gateway type as SkuDetailsSaver. Whether both get the same gateway object
        // depends on how that gateway is declared.
        return InMemorySkuDetailsSource(
            inMemoryGooglePlayBillingSkuDetailsGateway = scope.get()
        )
    }
}

private object BillingProductDefinition : (Scope, DefinitionParameters) -> SkuDetailsSaver {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SkuDetailsSaver {
        return SkuDetailsSaver(
            inMemoryGooglePlayBillingSkuDetailsGateway = scope.get()
        )
    }
}

private object BillingPurchaseDefinition : (Scope, DefinitionParameters) -> SubscriptionSkuDetailsLoader {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubscriptionSkuDetailsLoader {
        // All five collaborators are resolved by constructor type; none of them takes definition
        // parameters.
        return SubscriptionSkuDetailsLoader(
            isGoogleServicesAvailable = scope.get(),
            firebasePerformance = scope.get(),
            saveGooglePlayBillingSubscriptionSkuDetails = scope.get(),
            billingClientBuilder = scope.get(),
            getAllSubscriptionSkus = scope.get()
        )
    }
}

// region Payment

private object PaymentRemoteDefinition : (Scope, DefinitionParameters) -> StartPayment {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): StartPayment {
        return StartPayment(
            myBookApi = scope.get()
        )
    }
}

private object PaymentGatewayDefinition : (Scope, DefinitionParameters) -> GooglePurchaseMapper {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GooglePurchaseMapper {
        return GooglePurchaseMapper(
            getPackageNameFromGooglePlayPurchase = scope.get()
        )
    }
}

private object PaymentViewModelDefinition : (Scope, DefinitionParameters) -> VerifyPayment {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VerifyPayment {
        return VerifyPayment(
            savePaymentVerificationDataToLocalStorage = scope.get(),
            convertPurchaseToPaymentVerificationData = scope.get(),
            waitPaymentVerificationDataSentToBackend = scope.get(),
            enqueueSendingVerificationDataToBackend = scope.get()
        )
    }
}

private object PaymentFlowDefinition : (Scope, DefinitionParameters) -> GooglePlayPaymentViewModel {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GooglePlayPaymentViewModel {
        // Resolved first because its SKUs are needed to build the parameters for billingManager.
        // getSkus is called once, when the view model is created.
        val cachedProductSkuSource: CachedProductSkuSource = scope.get()
        // parametersOf wraps the SKU list as parameter one, which is the value that the
        // definitions calling component1 expect.
        return GooglePlayPaymentViewModel(
            billingManager = scope.get { parametersOf(cachedProductSkuSource.getSkus()) },
            startPayment = scope.get(),
            verifyPayment = scope.get()
        )
    }
}

// endregion
