/*
 * Turns redirect URLs from the Megafon payment flow into payment callbacks, keyed on the status
 * query parameter. Only the three known status values produce a callback and a PROCESSED result.
 * Any other value, or no status at all, returns UNPROCESSED so the caller handles the URL itself.
 * The error path runs in a coroutine on the main-thread scope this class delegates to, so it
 * reports after processUrl has returned.
 */
package ru.torbevik.ui.payment.method

import android.content.res.Resources
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.PaymentCallback2
import ru.torbevik.ui.payment.WaitStopPaymentProcessingUseCase

/*
    Обрабатываем ответ от Мегафона по параметру status:
    megafon_success - пользователь подключил услугу, показываем инструкцию по подтверждению через SMS.
    megafon_error - дожидаемся остановки обработки платежа и сообщаем об ошибке.
    megafon_already_available - у пользователя с полученным номером телефона уже есть подписка Мегафона.
*/
class MegafonMethodProcessor(
    private val paymentUuid: String,
    private val webViewListener: PaymentCallback2,
    private val resources: Resources,
    private val method: Wallet.Method,
    private val waitStopPaymentProcessingUseCase: WaitStopPaymentProcessingUseCase
) : PaymentUrlProcessor, CoroutineScope by MainScope() {

    /**
     * Example: a URL ending in ?status=megafon_success calls onPaymentSuccess with the SMS
     * instruction text and returns PROCESSED at once.
     */
    override fun processUrl(url: String): PaymentUrlProcessor.ProcessResult {
        val uri = Uri.parse(url)
        val status = uri.getQueryParameter("status")
        if (status == "megafon_error") {
            // The failure is reported only after execute finishes for this payment and method, but
            // PROCESSED is returned immediately, so the callback arrives after processUrl has
            // returned.
            launch {
                waitStopPaymentProcessingUseCase.execute(paymentUuid, method)
                webViewListener.onPaymentFailure(
                    messageTitle = resources.getString(R.string.payment_method_megafon_error_title),
                    messageBody = resources.getString(R.string.payment_method_megafon_error_body),
                    method = method
                )
            }
            return PaymentUrlProcessor.ProcessResult.PROCESSED
        }
        if (status == "megafon_success") {
            webViewListener.onPaymentSuccess(
                uuid = paymentUuid,
                method = method,
                messageInstruction = resources.getString(R.string.payment_method_megafon_follow_sms_instruction)
            )
            return PaymentUrlProcessor.ProcessResult.PROCESSED
        }
        if (status == "megafon_already_available") {
            // Unlike the error path, this failure is reported synchronously and carries a fixed
            // failReason string.
            webViewListener.onPaymentFailure(
                messageTitle = resources.getString(R.string.payment_method_megafon_error_voided_title),
                messageBody = resources.getString(R.string.payment_method_error_voided_body),
                method = method,
                failReason = "megafon_already_available"
            )
            return PaymentUrlProcessor.ProcessResult.PROCESSED
        }
        return PaymentUrlProcessor.ProcessResult.UNPROCESSED
    }

    /**
     * Every finished page calls onRetry and then onCancel on the listener, in that order, whatever
     * the URL.
     */
    override fun onPageFinished(url: String) {
        webViewListener.onRetry()
        webViewListener.onCancel()
    }
}
