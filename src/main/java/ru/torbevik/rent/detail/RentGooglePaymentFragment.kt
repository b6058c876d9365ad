/*
 * Shows a rent offer for the one book passed in its arguments, lets the user start a Google Play
 * purchase, and reacts to what the view model reports. onCreateView binds the book and view model
 * to the layout, and onViewCreated fills in the cover, subtitle, end date and offer text, then
 * observes four view model streams. A verified purchase and a credits payment both post a
 * RentPurchaseEvent and open the success screen, but only the verified purchase logs analytics.
 * Create the fragment through newInstance, because the book property reads its value from the
 * arguments bundle.
 */
package ru.torbevik.rent.detail

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.ui2.SizePath
import app.ui2.measureAndLoad
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.rent.googleplay.viewmodel.GooglePlayPaymentRentViewModel
import ru.torbevik.rent.ui.RentPeriodLabel
import ru.torbevik.databinding6.FragmentPaymentRentGooglePlayBinding
import ru.torbevik.e0.legal.links.OfferPage
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.events.RentPurchaseEvent
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.BookInfo
import ru.torbevik.rent.payonline.PaymentRentActivity
import ru.torbevik.rent.payonline.PaymentRentSuccessFragment
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setHtml

class RentGooglePaymentFragment : BaseDialogFragment() {
    private lateinit var binding: FragmentPaymentRentGooglePlayBinding

    /**
     * Read lazily on first access, so a fragment built without newInstance's bundle, or one
     * holding a value that is not a BookInfo, fails here rather than at construction.
     */
    private val book: BookInfo by lazy {
        requireArguments().getSerializable(PaymentRentActivity.bookInfoKey) as BookInfo
    }

    /**
     * The view model receives the book's rent product and this fragment as parameters; a book
     * whose rentProduct is null fails with error when the view model is first resolved, which
     * happens in onCreateView.
     */
    private val viewModel: GooglePlayPaymentRentViewModel by viewModel {
        val rentProduct = book.rentProduct
            ?: error("rentProduct of book $book is null")

        parametersOf(rentProduct, this)
    }

    private val rentPeriodLabel: RentPeriodLabel by inject()
    private val offerUrlProvider: OfferPage by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPaymentRentGooglePlayBinding.inflate(inflater, container, false)
        // Lets LiveData bound in the layout follow the view's lifecycle instead of the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setBook(book)
        binding.setPaymentInfo(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.actionButton.setOnClickListener {
            viewModel.launchPurchaseFlow(requireActivity())
        }

        // Books that are not audiobooks get a fixed 68 by 108 dp cover box, while audiobooks keep
        // the size set in the layout.
        if (!book.isAudioBook) {
            binding.bookCoverLayout.layoutParams = LinearLayout.LayoutParams(AppUtils.dpToPx(68), AppUtils.dpToPx(108))
        }
        measureAndLoad(binding.bookCover, SizePath(book.defaultCover))

        binding.subtitle.text = getString(
            if (book.isAudioBook) R.string.fragment_rent_audiobook_subtitle else R.string.fragment_rent_book_subtitle,
            getString(rentPeriodLabel.labelResId)
        )

        val rentFormattedDate = formatRentEndDate()
        binding.bookTill.text = Html.fromHtml(
            getString(
                if (book.isAudioBook) R.string.fragment_rent_audiobook_till else R.string.fragment_rent_book_till,
                rentFormattedDate
            )
        )

        binding.iconImage.setOnClickListener { activity?.finish() }

        // Lets the user follow the links in the HTML offer text.
        binding.rentOffer.movementMethod = LinkMovementMethod()
        // Tapping the note text asks the view model to retry verifying the purchase.
        binding.noteText.setOnClickListener {
            viewModel.retryVerification()
        }
        binding.rentOffer.enableLinks()
        binding.rentOffer.setHtml(getString(R.string.fragment_rent_offer, offerUrlProvider.getOfferUrl()))

        viewModel.verificationFailed.observe(viewLifecycleOwner) { error ->
            if (error) {
                CookieBars.showSadCookie(
                    requireActivity(),
                    getString(R.string.something_wrong)
                )
            }
        }

        // A pay error means the rent could not be charged, so only the no-credits message is
        // shown and the screen stays.
        viewModel.payErrorEvent.observe(viewLifecycleOwner) {
            CookieBars.showSadCookie(
                requireActivity(),
                getString(R.string.fragment_rent_error_no_credits)
            )
        }
        viewModel.purchaseVerifiedEvent.observe(viewLifecycleOwner) {
            // The event is posted before logging and navigation, so listeners learn of the rent
            // even though this screen is then replaced.
            EventBusUtils.register(RentPurchaseEvent())
            logRentEvent()
            showPaymentFragment()
        }

        // A credits payment also posts the rent event and opens the success screen, but logs no
        // analytics.
        viewModel.paidEvent.observe(viewLifecycleOwner) {
            EventBusUtils.register(RentPurchaseEvent())
            showPaymentFragment()
        }
    }

    private fun formatRentEndDate(): String {
        // Adds the rent period in days to the current day; for example, 30 days from today prints
        // the date a month ahead as dd.MM.yyyy, and a null rentProduct adds 0 and prints today.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, book.rentProduct?.rentPeriodInDays ?: 0)
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar.time)
    }

    private fun showPaymentFragment() {
        // Swaps the activity's fragment_content for the success screen and adds the change to the
        // back stack, so pressing back returns here.
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(
                R.id.fragment_content,
                PaymentRentSuccessFragment.newInstance(book)
            )
            .commit()
    }

    private fun logRentEvent() {
        val bookName = book.name
        val bookType = if (book.isAudioBook) "audiobook" else "book"

        // A missing price or currency is sent as an empty string in both analytics calls.
        val price = book.rentProduct?.googlePlayPrice ?: ""
        val priceCurrency = book.rentProduct?.googlePlayCurrency ?: ""

        // The same rent event goes out twice, once through AnalyticsTracker's event logger with
        // resource keys and once directly to FirebaseAnalytics with the keys resolved to strings.
        AnalyticsTracker.EventBuilder(R.string.event_name_rent_got_rent).apply {
            putResourceKey(R.string.event_param_rent_book_name, bookName)
            putResourceKey(R.string.event_param_rent_book_type, bookType)
            putResourceKey(R.string.event_param_rent_price, price)
            putResourceKey(R.string.event_param_rent_price_currency, priceCurrency)
        }.sendToEventLogger()

        val eventName = getString(R.string.event_name_rent_got_rent)
        val params = bundleOf(
            getString(R.string.event_param_rent_book_name) to bookName,
            getString(R.string.event_param_rent_book_type) to bookType,
            getString(R.string.event_param_rent_price) to price,
            getString(R.string.event_param_rent_price_currency) to priceCurrency
        )
        analytics.logEvent(eventName, params)
    }

    /**
     * Declared after logRentEvent, but injection resolves lazily on first access, so the order of
     * the declarations does not matter.
     */
    private val analytics: FirebaseAnalytics by inject()

    companion object {

        fun newInstance(book: BookInfo): Fragment {
            val result = RentGooglePaymentFragment()
            val args = Bundle()
            args.putSerializable(PaymentRentActivity.bookInfoKey, book)
            result.arguments = args
            return result
        }
    }
}
