/*
 * Shows a trial subscription offer for one Product and runs its card payment in an embedded
 * payment web view. The product comes from the fragment arguments in onCreate and must be set
 * before the lazy view model, the trial text or the screen name read it. When the view model emits
 * a trial type, the web view starts the payment. Its callbacks are turned into calls on the host
 * Activity's PaymentCallback, which is held only between onAttach and onDetach. A reported success
 * is first confirmed by WaitPaymentProcessingUseCase before it is passed on.
 */
package ru.torbevik.ui.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.toolbar.ToolbarTheme
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.lifecycle.viewLifecycleScope
import ru.torbevik.databinding6.FragmentPaymentTrialBinding
import ru.torbevik.books.counters.BookCounters
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.e0.legal.links.OfferPage
import ru.torbevik.e0.legal.links.PrivacyPolicyPage
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setHtml

class TrialPaymentFragment : BaseDialogFragment() {
    /**
     * Set only in onAttach and cleared in onDetach, so every call goes through a safe call and
     * results that arrive while detached are dropped.
     */
    private var listener: PaymentCallback? = null
    /**
     * Assigned in onCreate from the arguments; if the fragment has no arguments it stays
     * unassigned, and the first read throws UninitializedPropertyAccessException.
     */
    private lateinit var product: Product

    private lateinit var binding: FragmentPaymentTrialBinding

    private val waitPaymentUseCase: WaitPaymentProcessingUseCase by lazy(
        mode = LazyThreadSafetyMode.NONE
    ) { getKoin().get() }

    private val trialOfferProvider: LocalizedCounters by lazy(mode = LazyThreadSafetyMode.NONE) { getKoin().get() }
    private val termsUrlProvider: OfferPage by lazy(mode = LazyThreadSafetyMode.NONE) { getKoin().get() }
    private val policyUrlProvider: PrivacyPolicyPage by lazy(mode = LazyThreadSafetyMode.NONE) { getKoin().get() }

    /**
     * Built with the current product as a Koin parameter, so first access must come after
     * onCreate; onCreateView is that first access.
     */
    private val paymentViewModel: PaymentTrialViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getKoin().get { parametersOf(product) }
    }

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val paymentWebViewListener = object : PaymentCallback2 {
        override fun onRetry() {
            binding.fragmentTrialProgress.visibility = View.VISIBLE
        }

        override fun onPaymentSuccess(paymentUuid: String, method: Wallet.Method, vatSum: String?) {
            // The wait runs in the view's lifecycle scope. runCatching also catches cancellation
            // and any exception type not listed below, and those match no branch, so nothing is
            // reported.
            viewLifecycleScope.launch {
                runCatching { waitPaymentUseCase.execute(paymentUuid, true, method) }
                    .onSuccess {
                        listener?.onSuccess(method, product)
                    }
                    .onFailure { throwable ->
                        when (throwable) {
                            is WaitPaymentProcessingUseCase.PaymentCardWasUsedException -> {
                                listener?.onPurchaseDismissed()
                            }

                            is WaitPaymentProcessingUseCase.PaymentFailedException -> {
                                // A null failMessage falls back to the generic something_wrong
                                // text.
                                listener?.onFailure(
                                    message = throwable.failMessage ?: getString(R.string.something_wrong),
                                    method = method,
                                    product = product,
                                )
                            }

                            is WaitPaymentProcessingUseCase.PaymentDeclinedException -> {
                                listener?.onPurchaseStarted()
                            }
                        }
                    }
            }
        }

        override fun onPaymentFailure(
            errorCode: String?,
            messageBody: String,
            method: Wallet.Method,
            vatProviderMessage: String?,
        ) {
            listener?.onFailure(errorCode, messageBody, method, product, vatProviderMessage)
        }

        override fun onCancel() {
            // A cancelled payment is reported to the host as onReady.
            listener?.onReady()
        }

        override fun onDismiss() {
            timber.log.Timber.d("PAYMENT: onPageFinished()")
            // Hides the progress indicator that onRetry shows.
            binding.fragmentTrialProgress.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProductArgument(arguments)
    }

    @Suppress("DEPRECATION")
    private fun readProductArgument(bundle: Bundle?) {
        // A null bundle skips the assignment instead of throwing; only a bundle without a product
        // throws here.
        bundle?.let {
            product = it.getParcelable(ProductArgument) ?: throw IllegalArgumentException(
                "Product must not be null on TrialPaymentFragment"
            )
        }
    }

    /**
     * Chooses the format string by access level. For example, STANDARD with standardBooks = 500
     * fills trial_1_standard with 500, and AUDIO fills two values, proBooks and then audioBooks.
     * Any other level throws, which fails onViewCreated.
     */
    private fun bindTrialText(counters: BookCounters) {
        binding.fragmentTrialText1.text = when (product.level) {
            AccessLevel.STANDARD -> String.format(getString(R.string.trial_1_standard), counters.standardBooks)
            AccessLevel.BUSINESS -> String.format(getString(R.string.trial_1_premium), counters.proBooks)
            AccessLevel.AUDIO -> String.format(getString(R.string.trial_1_audio), counters.proBooks, counters.audioBooks)
            else -> throw IllegalStateException(
                "No book counters for level = [${product.level}]"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view lifecycle owner lets layout bindings observe view model data, and setViewModel
        // is what first creates the view model.
        binding = FragmentPaymentTrialBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(paymentViewModel)
        }
        return binding.root
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One observer per view, so a later start does not request the payment again; each
        // emission of trialType calls startPayment once.
        paymentViewModel.trialType.observe(viewLifecycleOwner) { trialType: String? ->
            binding.paymentWebView.startPayment(
                level = product.level,
                method = Wallet.Method.CREDIT_CARD,
                subMonths = 1,
                trialType = trialType,
                provider = PaymentWebFragment.PaymentChannel.WEB,
            )
        }

        // Looked up through requireView, so this only works after onCreateView has returned the
        // root.
        val toolbar: Toolbar = requireView().findViewById(ViewIds.toolbar)
        ToolbarTheme.setupToolbarYellowThemeWithClose(toolbar, this)
        // Assigned before the view lifecycle reaches STARTED, so the listener is already in place
        // when the observer above first delivers a trial type and starts the payment.
        binding.paymentWebView.webViewListener = paymentWebViewListener

        binding.paymentWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        binding.priceView.apply {
            enableLinks()
            // The offer HTML takes the terms URL first and the privacy policy URL second;
            // enableLinks above lets the resulting links be tapped.
            val offer = getString(
                R.string.trial_offer_1,
                termsUrlProvider.getOfferUrl(),
                policyUrlProvider.getPrivacyPolicyUrl(),
            )
            setHtml(offer)
        }
        bindTrialText(trialOfferProvider.getLocalizedCounters())
    }

    override val classTag: String get() = getString(R.string.event_class_screen_subscription_trial)

    /**
     * Only STANDARD gets the standard title; every other level, AUDIO included, gets the premium
     * title. Reading this needs product to be set.
     */
    override val screenName: String get() = getString(
        if (product.level == AccessLevel.STANDARD) {
            R.string.event_title_screen_subscription_trial_standard
        } else {
            R.string.event_title_screen_subscription_trial_premium
        }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not both an Activity and a PaymentCallback leaves listener null, so no
        // payment result reaches it.
        if (context is Activity && context is PaymentCallback) {
            listener = context
        }
    }

    companion object {
        private const val ProductArgument = "product"

        /**
         * The product is stored under ProductArgument, the key readProductArgument reads back;
         * this is how product gets its value.
         */
        fun newInstance(product: Product): TrialPaymentFragment {
            val bundle = bundleOf(ProductArgument to product)
            val fragment = TrialPaymentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
