/*
 * Shows the end-of-book screen: onCreate reads the book id, text type and offer source from the
 * launching intent and puts either BookFinishedFragment (FULL) or OfferAfterPreviewFragment
 * (PREVIEW) into the content view. The view model's one-shot events drive what happens next: a
 * product starts a payment screen for result, and a book id sets the result and finishes. Payment
 * results go back to the offer fragment. Callers should build the intent through the companion
 * factories so the extras match the keys read here.
 */
package ru.torbevik.ui.book.bookfinished

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.torbevik.paywall.offer.source.OfferSourceType
import ru.torbevik.feature.paywall.presentation.OfferAfterPreviewFragment
import ru.torbevik.rateus.dialog.RateUsDialog
import ru.torbevik.model.Product
import ru.torbevik.ui.activities.base.ActivityAbstract
import ru.torbevik.ui.payment.PaymentActivity
import ru.torbevik.webreader.book.TextBookType

class BookFinishedActivity :
    ActivityAbstract(),
    RateUsDialog.RateUsDialogListener {

    /**
     * Resolved from Koin on first use; the lazy is unsynchronized.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) { get<BookFinishedIntents>() }
    /**
     * The view model's tag links the preview fragment to the Koin module that the view model
     * registers.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<BookFinishedViewModel>() }
    /**
     * Assigned in onCreate and read again by onBackPressed.
     */
    private lateinit var textBookType: TextBookType
    /**
     * Holds the restored fragment or a new one; onActivityResult casts it to forward payment
     * results.
     */
    private lateinit var fragment: Fragment
    /**
     * Needed only for PREVIEW, where a null value makes onCreate throw.
     */
    private var offerSourceType: OfferSourceType? = null

    override val defaultOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override val authOrientation: Int
        get() = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override fun shouldHideActionBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLongExtra would quietly return 0 for a missing id, so the extra's presence is checked
        // first.
        if (!intent.hasExtra(EXTRA_BOOK_ID)) {
            throw IllegalStateException("Can't open screen without bookId")
        }
        val bookId = intent.getLongExtra(EXTRA_BOOK_ID, 0)
        // buildIntent always puts this extra, with FULL as its default, so the non-null cast holds
        // for intents built there.
        textBookType = intent.getSerializableExtra(EXTRA_BOOK_TYPE) as TextBookType
        offerSourceType = intent.getSerializableExtra(EXTRA_OFFER_SOURCE) as OfferSourceType?
        observeViewModel()
        val restoredFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        // After a configuration change, the restored fragment is reused instead of building a
        // second one.
        fragment = restoredFragment ?: when (textBookType) {
            TextBookType.FULL -> BookFinishedFragment.newInstance(bookId)
            // checkNotNull fails fast when a preview screen was launched without an offer source.
            TextBookType.PREVIEW -> OfferAfterPreviewFragment.Factory.create(
                bookId,
                viewModel.tag,
                checkNotNull(offerSourceType) { "OfferSourceType can't be null for preview text book" }
            )
        }
        // The fragment is added only when none was restored after a configuration change.
        if (restoredFragment == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Both request codes come from startPayment, one for each kind of product.
            REQUEST_CODE_PAYMENT_OPTIONS, REQUEST_CODE_PRODUCT_OPTIONS -> {
                // -101 is a custom result code returned by the payment screen
                if (resultCode == -101) {
                    (fragment as OfferAfterPreviewFragment).onReaderButtonClicked()
                } else if (resultCode == RESULT_OK) {
                    (fragment as OfferAfterPreviewFragment).onFinishPreviewClicked()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // For a full book, back is handed to the fragment's onCloseRequested instead of closing
        // the screen; it takes the first fragment, which is the one onCreate adds.
        if (textBookType == TextBookType.FULL) {
            (supportFragmentManager.fragments[0] as BookFinishedFragment).onCloseRequested()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Callback from RateUsDialog; it only forwards to the presenter.
     */
    override fun onDismissRequested() {
        presenter.feedbackIntent()
    }

    private fun observeViewModel() {
        // LiveEvent delivers each posted value once, so a rotation does not start a second
        // payment.
        viewModel.productLiveData.observe(this, Observer { product ->
            startPayment(product)
        })

        viewModel.bookIdLiveData.observe(this, Observer { bookId ->
            setResultAndFinish(bookId)
        })
    }

    private fun setResultAndFinish(bookId: Long) {
        // The caller gets RESULT_OK along with the presenter's book-card intent for this id.
        setResult(RESULT_OK, presenter.openBookcardIntent(bookId))
        finish()
    }

    private fun startPayment(product: Product) {
        // Auto-renewing products open the trial flow with their level id under request 2433; other
        // products open the single-product flow under 2434.
        if (product.autoRenew) {
            startActivityForResult(
                PaymentActivity.createTrialIntent(this, product.level.id, product, "fragment"),
                REQUEST_CODE_PAYMENT_OPTIONS
            )
        } else {
            startActivityForResult(
                PaymentActivity.createProductIntent(this, product, "fragment"),
                REQUEST_CODE_PRODUCT_OPTIONS
            )
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, bookId: Long): Intent = buildIntent(context, bookId)

        @JvmStatic
        fun createIntentWithType(
            context: Context,
            bookId: Long,
            textBookType: TextBookType,
            offerSourceType: OfferSourceType?
        ): Intent = buildIntent(context, bookId, textBookType, offerSourceType)

        /**
         * The defaults make createIntent open the full-book variant with no offer source.
         */
        private fun buildIntent(
            context: Context,
            bookId: Long,
            textBookType: TextBookType = TextBookType.FULL,
            offerSourceType: OfferSourceType? = null
        ): Intent {
            val intent = Intent(context, BookFinishedActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            intent.putExtra(EXTRA_BOOK_TYPE, textBookType)
            intent.putExtra(EXTRA_OFFER_SOURCE, offerSourceType)
            return intent
        }

        /**
         * These keys must match between buildIntent and onCreate.
         */
        private const val EXTRA_BOOK_ID = "bookId"
        private const val EXTRA_BOOK_TYPE = "bookType"
        private const val EXTRA_OFFER_SOURCE = "offerSourceType"
        /**
         * Used both to add the fragment and to find it again after recreation.
         */
        private const val FRAGMENT_TAG = "finish_fragment_tag"
        private const val REQUEST_CODE_PAYMENT_OPTIONS = 2433
        private const val REQUEST_CODE_PRODUCT_OPTIONS = 2434
    }
}
