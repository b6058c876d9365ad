/*
 * Hosts a PaymentWebView that loads a payment page for the product and wallet method passed as
 * arguments, and relays the web view's events to the host's PaymentCallback. newInstance packs the
 * arguments and onCreate reads them. onCreateView wires the web view to the inner callback object,
 * and onResume starts the payment once per created view. Success and failure reports carry the
 * fragment's product along with the method and messages the web view supplies.
 */
package ru.torbevik.ui.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import app.toolbar.setupToolbarYellowThemeWithClose
import ru.torbevik.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.Product
import ru.torbevik.net.model.Wallet

class PaymentWebFragment : BaseDialogFragment() {
    /**
     * Each channel carries a string code; provider() never yields WEB_RENT.
     */
    enum class PaymentChannel(val code: String) {
        WEB("web"),
        WEB_RENT("web_rent"),
        MOBILE_OPERATOR("mobile_operator")
    }

    private lateinit var product: Product
    private lateinit var method: Wallet.Method

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: PaymentWebView
    private lateinit var paymentStatusListener: PaymentCallback

    private val webListener = PaymentWebCallbacks()

    /**
     * Makes onResume request the page once per view. onDestroyView clears it, so a recreated view
     * requests the page again.
     */
    private var paymentStarted = false

    /**
     * With null arguments, product and method stay unset. A missing product throws
     * IllegalArgumentException, and a missing method fails the cast to Wallet.Method.
     */
    private fun readArguments(args: Bundle?) {
        args?.run {
            product = getParcelable("product")
                ?: throw IllegalArgumentException(
                    "Product must not be null on WebPaymentFragment"
                )
            method = getSerializable("method") as Wallet.Method
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_payment_web, container, false)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setupToolbarYellowThemeWithClose(toolbar, this)

        progressBar = view.findViewById(R.id.fragment_webpayment_progress)
        webView = view.findViewById(R.id.fragment_webpayment_webview)
        webView.webViewListener = webListener

        return view
    }

    /**
     * The payment page is requested on the first resume after the view is created.
     */
    override fun onResume() {
        super.onResume()
        if (paymentStarted) return
        // The method must map to a channel. For any method other than card, PayPal, MTS or
        // MEGAFON, provider() returns null and this line throws.
        val channel = method.provider()!!
        webView.startPayment(
            product.level,
            method,
            product.duration.months,
            provider = channel
        )
        paymentStarted = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity && context is PaymentCallback) {
            paymentStatusListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        paymentStarted = false
    }

    /**
     * Turns web view events into host calls. A cancel is reported as onReady, while retry and
     * dismiss only show or hide the progress bar.
     */
    private inner class PaymentWebCallbacks : PaymentCallback2 {

        override fun onCancel() {
            paymentStatusListener.onReady()
        }

        override fun onRetry() {
            progressBar.visibility = View.VISIBLE
        }

        override fun onPaymentSuccess(paymentUuid: String, method: Wallet.Method, additionalInfo: String?) {
            // The method parameter shadows the fragment's field, so the host receives the method
            // reported by the web view.
            paymentStatusListener.onSuccess(method, product, message = additionalInfo)
        }

        override fun onPaymentFailure(messageTitle: String?, messageBody: String, method: Wallet.Method, additionalInfo: String?) {
            paymentStatusListener.onFailure(messageTitle, messageBody, method, product, additionalInfo)
        }

        override fun onDismiss() {
            progressBar.visibility = View.GONE
        }

    }

    companion object {
        fun newInstance(product: Product, method: Wallet.Method) =
            PaymentWebFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("product", product)
                    putSerializable("method", method)
                }
            }
    }
}
