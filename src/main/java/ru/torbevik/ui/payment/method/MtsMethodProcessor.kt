/*
 * Interprets callback URLs from the MTS payment gateway. A SubscribeResult of true reports
 * success; otherwise an error code taken from the query reports a failure, with a message chosen
 * per code. Each recognised outcome is also sent to analytics as a payment_mts_gateway_result
 * event that carries the full URL. URLs with neither a success flag nor an error code return
 * UNPROCESSED and are left to the caller.
 */
package ru.torbevik.ui.payment.method

import android.content.res.Resources
import android.net.Uri
import ru.torbevik.R
import ru.torbevik.analytics2.BasicTracker
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.PaymentCallback2
import ru.torbevik.ui.payment.method.PaymentUrlProcessor.ProcessResult
import org.koin.core.KoinComponent
import org.koin.core.inject

class MtsMethodProcessor(
    private val paymentWebViewListener: PaymentCallback2,
    private val resources: Resources,
    private val method: Wallet.Method
) : PaymentUrlProcessor, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so a BasicTracker definition must be registered
     * before processUrl sends an event.
     */
    private val analytics: BasicTracker by inject()

    private data class ErrorData(val messageTitle: String?, val messageBody: String, val failReason: String?)

    /**
     * Only codes 9 and 13 get dedicated texts and failReason values. Any other code, including
     * non-numeric strings, falls back to the generic web failure text with no title and no
     * failReason.
     */
    private fun mapErrorCode(sbsErrorCode: String?): ErrorData {
        return when (sbsErrorCode) {
            "9" -> {
                ErrorData(
                    messageTitle = resources.getString(R.string.payment_method_mts_error_voided_title),
                    messageBody = resources.getString(R.string.payment_method_error_voided_body),
                    failReason = "mts_payment_gateway_error_9_subscription_already_exist"
                )
            }
            "13" -> {
                ErrorData(
                    messageTitle = null,
                    messageBody = resources.getString(R.string.payment_method_mts_error_not_subscriber),
                    failReason = "mts_payment_gateway_error_13_invalid_mnc"
                )
            }
            else -> {
                ErrorData(
                    messageTitle = null,
                    messageBody = resources.getString(R.string.web_payment_failed_text),
                    failReason = null
                )
            }
        }
    }

    private fun getQueryParameterOrNull(uri: Uri, name: String): String? {
        // Treats an empty or whitespace-only value the same as a missing parameter, so it cannot
        // block the fallback to the next error code.
        return uri.getQueryParameter(name)?.takeIf { it.isNotBlank() }
    }

    override fun processUrl(url: String): ProcessResult {
        val uri = Uri.parse(url)
        val result = uri.getQueryParameter("SubscribeResult")
        if ("true" == result) {
            analytics.trackEvent(
                "payment_mts_gateway_result",
                mapOf(
                    "result_type" to "success",
                    "callback_url" to url
                )
            )

            // A success URL must carry SID. Without it, the non-null assertion throws before the
            // listener is called.
            val uuid = uri.getQueryParameter("SID")!!
            paymentWebViewListener.onPaymentSuccess(uuid, method)
            return ProcessResult.PROCESSED
        }
        // Код ошибки подписки приоритетнее общего кода ошибки
        val errorCode =
            getQueryParameterOrNull(uri, "SubscribeErrorCode")
                ?: getQueryParameterOrNull(uri, "ErrorCode")
        // Example: SubscribeErrorCode is blank and ErrorCode=13, so the blank value is skipped and
        // errorCode becomes 13. The failure then carries the not-subscriber message with a null
        // title.
        if (errorCode != null) {
            analytics.trackEvent(
                "payment_mts_gateway_result",
                mapOf(
                    "result_type" to "error",
                    "callback_url" to url,
                    "error_code" to errorCode
                )
            )
            val errorData = mapErrorCode(errorCode)
            paymentWebViewListener.onPaymentFailure(
                messageTitle = errorData.messageTitle,
                messageBody = errorData.messageBody,
                method = method,
                failReason = errorData.failReason
            )
            return ProcessResult.PROCESSED
        }
        return ProcessResult.UNPROCESSED
    }

    override fun onPageFinished(url: String) {
        paymentWebViewListener.onRetry()
        paymentWebViewListener.onCancel()
    }
}
