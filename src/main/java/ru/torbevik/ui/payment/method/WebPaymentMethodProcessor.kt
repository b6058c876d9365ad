/*
 * Drives a generic web checkout in a WebView. Redirects to the payment success or fail scheme end
 * the payment through the listener, and every other URL is reloaded after OAuth signing. Because
 * every URL is claimed, this processor never returns UNPROCESSED.
 */
package ru.torbevik.ui.payment.method

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import oauth.signpost.OAuthConsumer
import ru.torbevik.R
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.PaymentCallback2
import ru.torbevik.ui.payment.method.PaymentUrlProcessor.ProcessResult

class WebPaymentMethodProcessor(
    private val context: Context,
    private val view: WebView,
    private val webViewListener: PaymentCallback2,
    private val paymentUuid: String,
    private val method: Wallet.Method,
    private val oAuthConsumer: OAuthConsumer
) : PaymentUrlProcessor {

    override fun processUrl(url: String): ProcessResult {
        if (url.startsWith("mybook://payment/success")) {
            webViewListener.onPaymentSuccess(paymentUuid, method)
        } else if (url.startsWith("mybook://payment/fail")) {
            // A fail redirect without a comment parameter falls back to the generic failure text.
            val comment = Uri.parse(url).getQueryParameter("comment")
                ?: context.getString(R.string.web_payment_failed_text)
            webViewListener.onPaymentFailure(
                messageTitle = null,
                messageBody = comment,
                method = method,
                failReason = "fail_callback_from_payment_gateway"
            )
        } else {
            // Остальные адреса открываем подписанными через OAuth
            view.loadUrl(oAuthConsumer.sign(url))
        }
        return ProcessResult.PROCESSED
    }

    override fun onPageFinished(url: String) {
        webViewListener.onRetry()

        // onRetry fires for every finished page, but onCancel fires only when the path contains
        // draft/form.redirect. A URL with no path skips onCancel.
        if (Uri.parse(url).path?.contains("draft/form.redirect") == true) {
            webViewListener.onCancel()
        }
    }
}
