/*
 * Builds a Koin module that adapts two plain callbacks into the ProductListener and BookIdListener
 * interfaces, each registered as a factory under the named qualifier instanceId. The caller passes
 * its lambdas when creating the module. Any resolution with the same qualifier then gets a new
 * listener object that forwards every event to the matching lambda.
 */
package ru.torbevik.subscription.ui.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.feature.paywall.presentation.OfferAfterPreviewFragment.BookIdListener
import ru.torbevik.feature.paywall.presentation.OfferAfterPreviewFragment.ProductListener
import ru.torbevik.model.Product

class SubscriptionModuleFactory {

    fun createModule(
        instanceId: String,
        onSubscriptionButtonClick: (Product) -> Unit,
        onSuccessPayment: (bookId: Long) -> Unit
    ): Module {
        return module {
            // Both listeners are qualified by the instance id so that several screens can coexist
            factory<ProductListener>(named(instanceId)) {
                object : ProductListener {
                    override fun onProductReceived(product: Product) {
                        // Each factory call builds a new wrapper, but all of them share the lambda
                        // captured by this createModule call.
                        onSubscriptionButtonClick(product)
                    }
                }
            }

            factory<BookIdListener>(named(instanceId)) {
                object : BookIdListener {
                    override fun onBookIdReceived(bookId: Long) {
                        onSuccessPayment(bookId)
                    }
                }
            }
        }
    }
}
