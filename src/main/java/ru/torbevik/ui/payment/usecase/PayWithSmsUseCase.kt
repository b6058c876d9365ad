/*
 * Buys access by SMS payment: builds a request from the product's duration in months, its level
 * and the phone number, submits it, then passes the created payment's uuid to the processing wait
 * step.
 */
package ru.torbevik.ui.payment.usecase

import ru.torbevik.interactor.payment.MakePaymentUseCase
import ru.torbevik.data.remote.model.request.PaymentRequest
import ru.torbevik.model.Product
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.WaitPaymentProcessingUseCase

/** Покупает доступ через платеж отправлением смс. */
class PayWithSmsUseCase(
    private val makePaymentUseCase: MakePaymentUseCase,
    private val waitPaymentProcessingUseCase: WaitPaymentProcessingUseCase
) {

    suspend operator fun invoke(product: Product, phoneNumber: String) {
        val paymentRequest = PaymentRequest(
            DEVICE_TYPE_WEB,
            PaymentRequest.Data(
                PAYMENT_TYPE_SMS,
                product.duration.months,
                subType = product.level.levelV1,
                isMobile = true,
                phoneNumber = phoneNumber
            )
        )
        val payment = makePaymentUseCase.makePayment(paymentRequest)
        // Must run after makePayment because it needs that payment's uuid; a null uuid makes !!
        // throw NullPointerException.
        waitPaymentProcessingUseCase.execute(payment.uuid!!, method = Wallet.Method.SMS)
    }

    companion object {
        /**
         * Fixed values sent as device type and payment type in every SMS request.
         */
        private const val DEVICE_TYPE_WEB = "web"
        private const val PAYMENT_TYPE_SMS = "sms"
    }
}
