/*
 * Shows a dialog whose one button reports a cancel to the hosting activity through
 * PaymentCallback. The listener is set only in onAttach, so the host must be an Activity that
 * implements PaymentCallback before the button is pressed.
 */
package ru.torbevik.ui.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import ru.torbevik.R
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class CardWasUsedFragment : BaseDialogFragment() {

    private lateinit var paymentStatusListener: PaymentCallback

    companion object {

        fun create() = CardWasUsedFragment()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_card_was_used, container, false)
        // The click reads the lateinit listener, so it depends on onAttach having assigned it.
        view.findViewById<Button>(R.id.trial_buy).setOnClickListener {
            paymentStatusListener.onCancel()
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other kind of host leaves the listener unset.
        if (context is Activity && context is PaymentCallback) {
            paymentStatusListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
