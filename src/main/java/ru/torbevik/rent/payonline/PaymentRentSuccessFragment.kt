/*
 * Shows the screen that follows a successful rental. newInstance stores the book in the arguments,
 * and onCreate reads it back. onCreateView binds the layout to the view model and to the view
 * lifecycle. onViewCreated then picks audiobook or book wording for the subtitle and the main
 * button. Both the close icon and that button finish the host activity.
 */
package ru.torbevik.rent.payonline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.databinding6.FragmentPaymentRentSuccessBinding
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.net.model.BookInfo

class PaymentRentSuccessFragment : BaseDialogFragment() {

    /**
     * Set in onCreate from the arguments. Reading it before then throws IllegalStateException.
     */
    var book: BookInfo by Delegates.notNull()

    private val viewModel: PaymentRentSuccessViewModel by viewModel()

    private lateinit var binding: FragmentPaymentRentSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onViewCreated, so book is ready when the texts below read it. This
        // relies on the arguments that newInstance writes under bookInfoKey.
        book = (PaymentRentActivity.getBookInfo(requireArguments()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentRentSuccessBinding.inflate(inflater, container, false).apply {
            setViewModel(this@PaymentRentSuccessFragment.viewModel)
            // Ties bound LiveData to the view's lifecycle, so updates stop once the view is
            // destroyed even while the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(ViewIds.close).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<Button>(ViewIds.rent_lets_read).setOnClickListener {
            activity?.finish()
        }

        // rentProduct may be null, and then a null period is passed on as it is.
        val rentPeriod =
            PaymentRentActivity.formatRentDate(book.rentProduct?.rentPeriodInDays)

        requireView().findViewById<TextView>(ViewIds.rented_subtitle).text =
            getString(
                if (book.isAudioBook()) R.string.fragment_rent_audiobook_success_subtitle
                else R.string.fragment_rent_book_success_subtitle,
                book.name, rentPeriod
            )

        // Uses the same audiobook check as the subtitle, so the button wording matches it.
        requireView().findViewById<Button>(ViewIds.rent_lets_read).setText(
            if (book.isAudioBook()) R.string.fragment_rent_audiobook_success_lets_read
            else R.string.fragment_rent_book_success_lets_read
        )
    }

    companion object {
        /**
         * Without these arguments, requireArguments in onCreate throws.
         */
        fun newInstance(book: BookInfo): Fragment = PaymentRentSuccessFragment().apply {
            arguments = Bundle().apply {
                putSerializable(PaymentRentActivity.bookInfoKey, book)
            }
        }
    }
}
