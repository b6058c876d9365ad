/*
 * Shows a rent offer for one book (title, cover, price, rent end date, offer link) and runs a card
 * payment for its rent product inside an embedded payment web view. onCreate reads the book from
 * the arguments, onViewCreated fills the views, attaches the web view callback and subscribes to
 * the view model, and onResume then starts the payment once per created view. The web view
 * callbacks toggle the progress bar and the shared paymentInProgress flag, and a successful
 * payment goes to the view model for a status check. When the view model reports success,
 * openRentScreen posts an event, sends analytics and swaps in the success fragment.
 */
package ru.torbevik.rent.payonline

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.ViewIds
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.events.RentPurchaseEvent
import ru.torbevik.e0.legal.links.OfferPage
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.image.CookieBars
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Wallet
import ru.torbevik.rent.ui.RentPeriodLabel
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setHtml
import ru.torbevik.ui.payment.PaymentCallback2
import ru.torbevik.ui.payment.PaymentWebView
import ru.torbevik.ui.payment.PaymentWebFragment
import app.ui2.SizePath
import app.ui2.measureAndLoad
import timber.log.Timber

class RentPaymentFragment : BaseDialogFragment() {
    private val viewModel: PaymentRentViewModel by inject()
    private val analytics: FirebaseAnalytics by inject()
    private val offerProvider: OfferPage by inject()
    private val rentPeriodLabel: RentPeriodLabel by inject()

    /**
     * Set in onCreate from the arguments, so it is ready before any view callback reads it.
     */
    lateinit var book: BookInfo

    /**
     * Shared by the close button, allowsBackPress, the view model's loading stream and the web
     * view callbacks; while true, the close button does nothing.
     */
    var paymentInProgress: Boolean = false

    /**
     * Guards onResume so the payment starts only once per created view; onViewCreated resets it.
     */
    private var paymentStarted = false

    val handler = Handler()

    /**
     * Receives payment events from the PaymentWebView that onViewCreated attaches it to.
     */
    private val webViewListener = object : PaymentCallback2 {
        override fun onCancel() {
            // Blocks closing and back navigation for 10 seconds
            paymentInProgress = true
            handler.postDelayed({ paymentInProgress = false }, 10000)
        }

        override fun onRetry() {
            view?.findViewById<ProgressBar>(ViewIds.rent_payment_progress)?.visibility = View.VISIBLE
        }

        // The progress bar is hidden first, so it is hidden even when the missing context makes
        // the method log and return without asking the view model to check the payment.
        override fun onPaymentSuccess(paymentUuid: String, method: Wallet.Method, transactionId: String?) {
            view?.findViewById<ProgressBar>(ViewIds.rent_payment_progress)?.visibility = View.GONE
            if (context == null) {
                Timber.e(IllegalStateException("context is null"))
                return
            }
            viewModel.checkPaymentStatus(paymentUuid, method)
        }

        // Shows errorMessage if present, otherwise htmlErrorMessage, and only while the fragment
        // is attached, so a late failure after detaching changes only the flag and the progress
        // bar.
        override fun onPaymentFailure(errorMessage: String?, htmlErrorMessage: String, method: Wallet.Method, htmlErrorDetails: String?) {
            paymentInProgress = false
            view?.findViewById<ProgressBar>(ViewIds.rent_payment_progress)?.visibility = View.GONE
            if (isAdded) {
                CookieBars.showSadCookie(activity, errorMessage ?: htmlErrorMessage)
            }
        }

        override fun onDismiss() {
            Timber.d("PAYMENT onPageFinished()")
            view?.findViewById<ProgressBar>(ViewIds.rent_payment_progress)?.visibility = View.GONE
        }
    }

    /**
     * Runs only from the paymentSucceeded observer; the event and analytics go out before the
     * transaction, and addToBackStack lets back navigation return to this screen.
     */
    private fun openRentScreen() {
        EventBusUtils.register(RentPurchaseEvent())
        sendRentAnalytics()
        requireActivity().supportFragmentManager.beginTransaction().apply {
            addToBackStack(null)
            val fragment = PaymentRentSuccessFragment.newInstance(book)
            replace(R.id.fragment_content, fragment)
        }.commit()
    }

    /**
     * Called from onViewCreated only when the rent product has a web price; observers are bound to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        // Mirrors the view model's loading state into paymentInProgress, which blocks the close
        // button while a status check runs.
        viewModel.loading.observe(viewLifecycleOwner) { loading -> paymentInProgress = loading }
        viewModel.paymentError.observe(viewLifecycleOwner) { errorMessage ->
            if (isAdded) {
                CookieBars.showSadCookie(activity, errorMessage)
            }
        }
        viewModel.errorMessageId.observe(viewLifecycleOwner) { errorMessageId ->
            if (isAdded) {
                CookieBars.showSadCookie(activity, getString(errorMessageId))
            }
        }
        viewModel.paymentSucceeded.observe(viewLifecycleOwner) { openRentScreen() }
    }

    /**
     * Sends the same event and four parameters twice, once through AnalyticsTracker and once to
     * Firebase, with the string resources giving both the event name and the parameter keys.
     */
    private fun sendRentAnalytics() {
        val bookName = book.name
        val bookType = if (book.isAudioBook) "audiobook" else "book"
        // With no rent product, the price and currency are sent as empty strings rather than left
        // out.
        val rentPrice = book.rentProduct?.webPrice ?: ""
        val rentPriceCurrency = book.rentProduct?.webPriceCurrency ?: ""
        AnalyticsTracker.EventBuilder(R.string.event_name_rent_got_rent).apply {
            putResourceKey(R.string.event_param_rent_book_name, bookName)
            putResourceKey(R.string.event_param_rent_book_type, bookType)
            putResourceKey(R.string.event_param_rent_price, rentPrice)
            putResourceKey(R.string.event_param_rent_price_currency, rentPriceCurrency)
            sendToEventLogger()
        }
        analytics.logEvent(
                getString(R.string.event_name_rent_got_rent),
                Bundle().apply {
                    putString(getString(R.string.event_param_rent_book_name), bookName)
                    putString(getString(R.string.event_param_rent_book_type), bookType)
                    putString(getString(R.string.event_param_rent_price), rentPrice)
                    putString(getString(R.string.event_param_rent_price_currency), rentPriceCurrency)
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are the bundle that newInstance fills with the serialized book.
        book = PaymentRentActivity.getBookInfo(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_rent, container, false)
    }

    /**
     * Payment starts on the first resume after the view is created, not again after returning
     * from another app.
     */
    override fun onResume() {
        super.onResume()
        // Because the flag is only reset in onViewCreated, coming back to this screen without
        // recreating the view does not start a second payment.
        if (paymentStarted) return
        val method = Wallet.Method.CREDIT_CARD
        val channel = PaymentWebFragment.PaymentChannel.WEB_RENT.code

        // A book without a rent product fails here with an exception naming the book id instead of
        // opening an empty payment page.
        val rentProduct = book.rentProduct
        if (rentProduct != null) {
            requireView().findViewById<PaymentWebView>(ViewIds.rent_payment_webview).startRentPayment(rentProduct.id, method, channel, null)
            paymentStarted = true
        } else {
            throw IllegalStateException("Rent product can't be null for book with id [${book.id}].")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view, for example after returning from the back stack, has a fresh web view,
        // so the payment must start again on the next resume.
        paymentStarted = false
        requireView().findViewById<PaymentWebView>(ViewIds.rent_payment_webview).webViewListener = webViewListener
        requireView().findViewById<PaymentWebView>(ViewIds.rent_payment_webview).setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        requireView().findViewById<AppCompatImageView>(ViewIds.close).setOnClickListener {
            // The close button is ignored while paymentInProgress is true.
            if (paymentInProgress) {
                return@setOnClickListener
            }
            activity?.finish()
        }

        requireView().findViewById<TextView>(ViewIds.title).apply {
            setText(getString(if (book.isAudioBook) R.string.fragment_rent_audiobook_title else R.string.fragment_rent_book_title))
        }

        requireView().findViewById<TextView>(ViewIds.subtitle).apply {
            // The subtitle template takes the rent period label resolved from
            // rentPeriodLabel.labelResId as its one argument.
            text = getString(
                    if (book.isAudioBook) R.string.fragment_rent_audiobook_subtitle else R.string.fragment_rent_book_subtitle,
                    getString(rentPeriodLabel.labelResId)
            )
        }

        // Only regular books get a fixed 68 by 108 dp cover; audiobooks keep the size from the
        // layout.
        if (!book.isAudioBook) {
            val coverWidth = AppUtils.dpToPx(68)
            val coverHeight = AppUtils.dpToPx(108)
            requireView().findViewById<CardView>(ViewIds.book_cover_layout).layoutParams = LinearLayout.LayoutParams(coverWidth, coverHeight)
        }
        // A currency of "RUB" becomes the ruble sign and any other code is shown as it is: web
        // price 299 with "RUB" gives "299 ₽", and with "USD" gives "299 USD".
        val priceRub = if (book.rentProduct?.webPriceCurrency == "RUB") "₽" else book.rentProduct?.webPriceCurrency

        val webPrice = book.rentProduct?.webPrice
        if (webPrice != null) {
            val price = "$webPrice $priceRub"

            requireView().findViewById<TextView>(ViewIds.book_price).setText(price)
            requireView().findViewById<AppCompatImageView>(ViewIds.book_cover).measureAndLoad(SizePath(book.defaultCover))
            // The rent length in days is turned into the end date, which is put into the HTML
            // template of the "till" line.
            val rentPeriodDateFormatted = PaymentRentActivity.formatRentDate(book.rentProduct?.rentPeriodInDays)
            requireView().findViewById<TextView>(ViewIds.book_till).text = Html.fromHtml(getString(
                    if (book.isAudioBook) R.string.fragment_rent_audiobook_till else R.string.fragment_rent_book_till,
                    rentPeriodDateFormatted
            ))
            requireView().findViewById<TextView>(ViewIds.book_name).text = book.name
            requireView().findViewById<TextView>(ViewIds.book_author).text = book.authorsNames

            val offerText = requireView().findViewById<TextView>(ViewIds.rent_offer)
            offerText.enableLinks()
            // enableLinks is called before the HTML is set, so the offer URL in the template
            // becomes a clickable link.
            offerText.setHtml(getString(R.string.fragment_rent_offer, offerProvider.getOfferUrl()))

            observeViewModel()
        } else {
            // Missing web price is treated as a missing rent product, and the view model is then
            // never observed.
            throw IllegalStateException("Rent product can't be null for book with id [${book.id}].")
        }
    }

    override fun allowsBackPress(): Boolean {
        // While a payment is in progress this returns true; otherwise the base class decides.
        return if (paymentInProgress) true else super.allowsBackPress()
    }

    companion object {
        fun newInstance(
            book: BookInfo
        ): Fragment = RentPaymentFragment().apply {
            // The book is stored as a Serializable under PaymentRentActivity.bookInfoKey, in the
            // bundle that onCreate hands to PaymentRentActivity.getBookInfo.
            arguments = Bundle().apply { putSerializable(PaymentRentActivity.bookInfoKey, book) }
        }
    }
}
