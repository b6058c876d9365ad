/*
 * Returns the allowed payment method names by asking the storage on every call, with no caching
 * here.
 */
package ru.torbevik.di.payment

import ru.torbevik.data.repository.PaymentMethodsStorage

class AllowedPaymentMethods(private val paymentMethodsGateway: PaymentMethodsStorage) {

    fun getAllowedPaymentMethods(): List<String> {
        return paymentMethodsGateway.getPaymentMethods()
    }

}
