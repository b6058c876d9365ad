/*
 * Shows a payment error dialog whose title, body and optional action button come from the
 * arguments that newInstance builds. Pressing the button makes Model run
 * CreateAutoregAndAuthorizeUseCase inside viewModelScope. While it runs, Model raises a progress
 * flag, and when it ends it emits either successEvent or an error string resource. On success the
 * fragment picks the most expensive cached product and starts the PaymentActivity trial flow, and
 * observeModel must run after model is assigned.
 */
package ru.torbevik.ui.payment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.databinding6.FragmentPaymentMethodErrorBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.image.CookieBars
import ru.torbevik.partner.usecase.CreateAutoregAndAuthorizeUseCase
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.component.ImageView
import ru.torbevik.ui.payment.usecase.CachedProductFinder
import app.toolbar.setupToolbarYellowThemeOnlyClose
import ru.torbevik.common.SingleLiveEvent

class PaymentFailedFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentPaymentMethodErrorBinding
    private lateinit var model: Model
    /**
     * Used only when successEvent fires, to choose the product passed to the trial intent.
     */
    private val viewModelLazy by inject<CachedProductFinder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPaymentMethodErrorBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title, which newInstance allows, falls back to the default error title; the body
        // has no fallback, so a missing body throws here.
        val messageTitle = requireArguments().getString(ARG_MESSAGE_TITLE) ?: getString(R.string.payment_method_error_title)
        val messageBody = requireArguments().getString(ARG_MESSAGE_BODY)!!
        // getBoolean returns false when the key is absent, which hides the action button.
        val shouldShowActionButton = requireArguments().getBoolean(ARG_SHOULD_SHOW_ACTION_BUTTON)
        // Koin builds the Model with title and body as constructor parameters; the click listener
        // and observeModel below both read model, so they must stay after this assignment.
        model = get<Model> { parametersOf(messageTitle, messageBody) }
        binding.setItem(model)
        binding.actionButton.setVisible(shouldShowActionButton)

        requireView().findViewById<Toolbar>(ViewIds.toolbarView).also {
            it.setupToolbarYellowThemeOnlyClose(requireActivity())
        }
        requireView().findViewById<TextView>(ViewIds.descriptionView)
            .enableLinks()
        requireView().findViewById<ImageView>(ViewIds.imageView).apply {
            ImageView.MatrixScaler(this)
        }
        binding.actionButton.setOnClickListener {
            model.startRegularTrial()
        }

        observeModel()
    }

    private fun observeModel() {
        model.apply {
            successEvent.observe(viewLifecycleOwner) {
                // If no cached product exists, error throws an IllegalStateException and the trial
                // flow does not start.
                val product = viewModelLazy.findMostExpensiveCachedProduct() ?: error("can't be null")
                // The result comes back through onActivityResult, keyed by PAYMENT_REQUEST_ID.
                startActivityForResult(
                    PaymentActivity.createTrialIntent(requireActivity().applicationContext, product.level.rank, product),
                    PAYMENT_REQUEST_ID
                )
            }

            // The button's progress state mirrors Model.progressVisible, which is true only while
            // the use case runs.
            progressVisible.observe(viewLifecycleOwner) { shouldShowProgressBar ->
                binding.actionButton.setProgress(shouldShowProgressBar)
            }

            errorResource.observe(viewLifecycleOwner) { errorStringResource ->
                showMessage(errorStringResource)
            }
        }
    }

    /**
     * Every result other than request 1 with code -101 is ignored, including a successful payment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -101 is the result code for a failed payment
        if (requestCode == PAYMENT_REQUEST_ID &&
            resultCode == -101
        ) {
            showMessage(R.string.web_payment_failed_text)
        }
    }

    /**
     * Takes a string resource id, such as the ones Model places in errorResource, and resolves it
     * before showing the message.
     */
    private fun showMessage(message: Int) {
        CookieBars.showSadCookie(requireActivity(), getString(message))
    }

    class Model internal constructor(
        val messageTitle: String,
        val messageBody: String,
        private val createAutoregAndAuthorizeUseCase: CreateAutoregAndAuthorizeUseCase
    ) : ViewModel() {

        val progressVisible = MutableLiveData(false)
        val successEvent = SingleLiveEvent<Unit>()
        val errorResource = SingleLiveEvent<Int>()

        /**
         * Progress is set before the call and cleared in finally, so the button leaves its
         * progress state both after success and after failure.
         */
        fun startRegularTrial() {
            viewModelScope.launch {
                progressVisible.value = true
                try {
                    // runCatching turns any thrown error into the onFailure branch, so a failure
                    // reaches the user as errorResource instead of propagating out of the
                    // coroutine.
                    runCatching {
                        createAutoregAndAuthorizeUseCase.run()
                    }.onSuccess {
                        successEvent.value = Unit
                    }.onFailure {
                        // Wrapping the cause keeps its stack trace and adds context for the log.
                        Timber.e(Exception("Error while creating autoreg for regular trial", it))
                        errorResource.value = R.string.cant_start_trial_error
                    }
                } finally {
                    progressVisible.value = false
                }
            }
        }
    }

    companion object {

        /**
         * This is the way to build the fragment so that onViewCreated finds the arguments it
         * reads.
         */
        fun newInstance(
            messageTitle: String?,
            messageBody: String,
            shouldShowActionButton: Boolean
        ): PaymentFailedFragment {
            return PaymentFailedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE_TITLE, messageTitle)
                    putString(ARG_MESSAGE_BODY, messageBody)
                    putBoolean(ARG_SHOULD_SHOW_ACTION_BUTTON, shouldShowActionButton)
                }
            }
        }
    }
}

private const val ARG_MESSAGE_TITLE = "message_title"
private const val ARG_MESSAGE_BODY = "message_body"
private const val ARG_SHOULD_SHOW_ACTION_BUTTON = "should_show_action_button" // Для триала

/**
 * Tags the trial activity launch so that onActivityResult can recognise its result.
 */
private const val PAYMENT_REQUEST_ID = 1
