/*
 * Shows a payment web form in a dialog and reports its outcome to the hosting activity through
 * PaymentCallback. newInstance packs a Product and a Wallet.Method ordinal into arguments.
 * onCreate unpacks them, onCreateView layers a StatusView over a PaymentWebView, and onViewCreated
 * starts the payment. When the web view reports success, a main-thread coroutine waits on
 * WaitPaymentProcessingUseCase and turns its result or exception into onSuccess or onFailure
 * calls. The host must be an Activity implementing PaymentCallback, because the success and
 * failure paths read paymentStatusListener.
 */
package ru.torbevik.ui.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import ru.torbevik.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.Product
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.views.StatusView

class PaymentWebViewFragment : BaseDialogFragment(), CoroutineScope {

    /**
     * Resolved from Koin on first use, without synchronization. It is only read inside coroutines
     * launched on the main scope.
     */
    private val waitPaymentProcessingUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<WaitPaymentProcessingUseCase>()
    }

    /**
     * MainScope dispatches to the main thread, and coroutineContext delegates to it, so the launch
     * in WebViewListener runs there and may touch views and the listener directly.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private lateinit var statusView: StatusView
    private lateinit var paymentWebView: PaymentWebView
    private lateinit var paymentStatusListener: PaymentCallback
    private var waitPaymentProcessingFinishJob: Job? = null

    private lateinit var product: Product
    private lateinit var method: Wallet.Method

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().apply {
            product = getParcelable("product")!!
            // The index must match the ordinal written by newInstance; any other int either picks
            // another method or throws ArrayIndexOutOfBoundsException.
            method = Wallet.Method.values()[getInt("method")]
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        statusView = StatusView(requireContext())

        paymentWebView = PaymentWebView(requireContext())
        paymentWebView.webViewListener = WebViewListener()

        // StatusView is added second, so it draws above the web view and can cover it while
        // loading.
        return FrameLayout(requireContext()).apply {
            addView(paymentWebView)
            addView(statusView)
        }
    }

    /**
     * Suspends until the use case finishes. A normal return reports plain success.
     * NotTrialException still counts as success but adds a trial warning and the exception. Any
     * other exception reports failure.
     */
    private suspend fun waitPaymentProcessingFinish(
        paymentUuid: String,
        method: Wallet.Method,
        extraErrorMessage: String?
    ) {
        try {
            getWaitPaymentProcessingUseCase().execute(
                paymentUuid,
                product.autoRenew,
                method
            )
            paymentStatusListener.onSuccess(method, product)
        } catch (e: Exception) {
            when (e) {
                is WaitPaymentProcessingUseCase.NotTrialException -> {
                    paymentStatusListener.onSuccess(
                        method,
                        product,
                        getString(R.string.subscription_trial_mobile_warning_was_trial_before),
                        e
                    )
                }
                is WaitPaymentProcessingUseCase.PaymentNotFoundException -> {
                    // PaymentNotFoundException fires both callbacks, success with the web view's
                    // message first and then failure.
                    paymentStatusListener.onSuccess(method, product, message = extraErrorMessage)
                    val errorMessageIds = getErrorMessageIds(e, method)
                    paymentStatusListener.onFailure(
                        code = getString(errorMessageIds.first),
                        message = getString(errorMessageIds.second),
                        method = method,
                        product = product,
                        details = getPaymentErrorKey(e)
                    )
                }
                else -> {
                    val errorMessageIds = getErrorMessageIds(e, method)
                    paymentStatusListener.onFailure(
                        code = getString(errorMessageIds.first),
                        message = getString(errorMessageIds.second),
                        method = method,
                        product = product,
                        details = getPaymentErrorKey(e)
                    )
                }
            }
        }
    }

    /**
     * Only PaymentVoidedException yields a details key; every other exception gives null.
     */
    private fun getPaymentErrorKey(e: Exception): String? {
        return when (e) {
            is WaitPaymentProcessingUseCase.PaymentVoidedException -> "subscription_present_on_this_number"
            else -> null
        }
    }

    /**
     * Returns title and body string ids. Example: PaymentVoidedException with MTS gives the MTS
     * voided title plus the voided body, while the same exception with MEGAFON falls to the
     * generic processing-error pair.
     */
    private fun getErrorMessageIds(e: Exception, method: Wallet.Method): Pair<Int, Int> {
        return if (e is WaitPaymentProcessingUseCase.PaymentVoidedException && method == Wallet.Method.MTS) {
            R.string.payment_method_mts_error_voided_title to R.string.payment_method_error_voided_body
        } else {
            R.string.payment_processing_error_title to R.string.payment_processing_error_body
        }
    }

    private fun loadPaymentForm() {
        // subDays is 1 only for MEGAFON and null otherwise. provider() must not return null here,
        // or the !! throws before the form loads.
        paymentWebView.startPayment(
            level = product.level,
            method = method,
            subMonths = product.duration.months,
            subDays = if (method == Wallet.Method.MEGAFON) 1 else null,
            provider = method.provider()!!,
            autoRebill = product.autoRenew
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPaymentForm()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context is not both an Activity and a PaymentCallback, the listener stays
        // uninitialized. A later success or failure then throws
        // UninitializedPropertyAccessException.
        if (context is Activity && context is PaymentCallback) {
            paymentStatusListener = context
        }
    }

    inner class WebViewListener : PaymentCallback2 {

        override fun onRetry() {
            statusView.status = StatusView.FACTORY.loading()
        }

        override fun onPaymentSuccess(paymentUuid: String, method: Wallet.Method, externalMessage: String?) {
            // The field keeps the most recently launched job, which onDestroy cancels.
            waitPaymentProcessingFinishJob = launch {
                waitPaymentProcessingFinish(paymentUuid, method, externalMessage)
            }
        }

        override fun onPaymentFailure(titleHeader: String?, messageBody: String, method: Wallet.Method, errorKey: String?) {
            // Failures from the web view are forwarded unchanged, with the fragment's product
            // added.
            paymentStatusListener.onFailure(titleHeader, messageBody, method, product, errorKey)
        }

        override fun onCancel() {
        }

        override fun onDismiss() {
            statusView.status = StatusView.FACTORY.hidden()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelling stops a pending wait, so no callback reaches the host after the fragment is
        // destroyed.
        waitPaymentProcessingFinishJob?.cancel()
        super.onDestroy()
    }

    /**
     * Returns the lazily resolved use case, so the Koin lookup first happens on the first payment
     * success.
     */
    @JvmName("resolveWaitPaymentProcessingUseCase")
    private fun getWaitPaymentProcessingUseCase() = waitPaymentProcessingUseCase

    companion object {

        /**
         * Writes the same "product" and "method" keys that onCreate reads back.
         */
        fun newInstance(product: Product, method: Wallet.Method): PaymentWebViewFragment {
            return PaymentWebViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("product", product)
                    putInt("method", method.ordinal)
                }
            }
        }
    }
}
