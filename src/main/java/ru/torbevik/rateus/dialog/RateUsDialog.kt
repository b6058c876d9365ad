/*
 * Shows a star rating as a DialogFragment and hands the user's choice to RateUsDialogViewModel.
 * The ok button sends the current star count, while the cancel button and back or outside taps
 * report a rejection. The fragment dismisses itself after either button click. Results come back
 * through observers that open the store via RateService, show a sad message with CookieBars, or
 * ask the host, which must implement RateUsDialogListener, to dismiss.
 */
package ru.torbevik.rateus.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.feature.rate.us.R
import ru.torbevik.feature.rate.us.domain.interactor.RateService
import ru.torbevik.image.CookieBars
import ru.torbevik.ui.component.FlexibleRatingBar

class RateUsDialog : DialogFragment() {

    interface RateUsDialogListener {
        fun onDismissRequested()
    }

    private lateinit var rateUsDialogListener: RateUsDialogListener

    private val viewModel: RateUsDialogViewModel by viewModel()
    private val rateService: RateService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_rate_us, container, false)
        isCancelable = true
        // Keeps this fragment instance across configuration changes of the host activity.
        setRetainInstance(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val rateUsOk = rootView.findViewById<TextView>(R.id.rate_us_ok)
        val rateUsCancel = rootView.findViewById<TextView>(R.id.rate_us_cancel)
        val ratingView = rootView.findViewById<FlexibleRatingBar>(R.id.dialog_rate_us_rating)
        // Rating can only be submitted once at least one star is chosen
        ratingView.setOnRatingChangeListener(object : FlexibleRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(bar: FlexibleRatingBar?, oldRating: Int, newRating: Int, fromUser: Boolean) {
                rateUsOk!!.isEnabled = newRating > 0
            }
        })

        rateUsOk.setOnClickListener {
            viewModel.onRateClicked(ratingView.count)
            dismiss()
        }

        rateUsCancel.setOnClickListener {
            viewModel.onCancelClicked()
            dismiss()
        }

        observeViewModel()
        return rootView
    }

    /**
     * Back presses or outside touches land here because isCancelable is true, and they report the
     * same rejection as the cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onCancelClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement RateUsDialogListener.
        // The stored reference is used by the dismiss observer.
        rateUsDialogListener = context as RateUsDialogListener
    }

    private fun openStore() {
        rateService.openStore(requireContext())
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they are removed once the dialog's view is
        // destroyed.
        viewModel.openStoreEvent.observe(viewLifecycleOwner, Observer { openStore() })
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer { messageId -> CookieBars.showSadCookie(requireActivity(), getString(messageId)) })
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer { rateUsDialogListener.onDismissRequested() })
    }

    companion object {

        /**
         * The class's simple name, RateUsDialog.
         */
        val tag = RateUsDialog::class.java.simpleName
    }
}
