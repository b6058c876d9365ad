/*
 * Shows a payment dialog for one subscription product and lets the user pick a payment method from
 * a grid. The chosen method is either handed to the host activity or, for phone payment, run
 * through the view model. The product is read from the arguments in onCreate and drives the title,
 * subscription text and prices once the views are bound in onCreateView and onViewCreated.
 * LiveData flags from PaymentFragmentViewModel add or remove grid entries through
 * PaymentStatusObserver. A selection stores the method in the view model, swaps the buy controls
 * and recomputes prices, and the last total is kept for the analytics sent on each buy tap.
 */
package ru.torbevik.ui.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.toolbar.setupToolbarYellowThemeWithClose
import app.ui2.hideKeyboard
import app.ui2.hideKeybordWhenTouchOutside
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.data.currency.PriceFormatter
import ru.torbevik.databinding6.FragmentPaymentBinding
import ru.torbevik.e0.legal.links.OfferPage
import ru.torbevik.e0.legal.links.PrivacyPolicyPage
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.partner.usecase.ProductProvider
import ru.torbevik.interactor.locale.LocaleProvider
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Product
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.Wallet.Method
import ru.torbevik.net.model.Wallet.Method.CREDIT_CARD
import ru.torbevik.net.model.Wallet.Method.GOOGLE_PLAY
import ru.torbevik.net.model.Wallet.Method.ITUNES
import ru.torbevik.net.model.Wallet.Method.MEGAFON
import ru.torbevik.net.model.Wallet.Method.MTS
import ru.torbevik.net.model.Wallet.Method.PAYPAL
import ru.torbevik.net.model.Wallet.Method.SMS
import ru.torbevik.net.model.Wallet.Method.TELE2
import ru.torbevik.net.model.Wallet.Method.YANDEX_MONEY
import ru.torbevik.subscription.mapping.SubscriptionResolver
import ru.torbevik.ui.common.decoration.GridSpacingItemDecoration
import ru.torbevik.ui.common.enableLinks
import ru.torbevik.ui.common.setHtml
import ru.torbevik.ui.common.visibleOrGoneIf
import ru.torbevik.ui.common.visibleOrInvisibleIf
import ru.torbevik.ui.payment.WaitPaymentProcessingUseCase.PaymentDeclinedException
import ru.torbevik.ui.payment.WaitPaymentProcessingUseCase.PaymentFailedException
import ru.torbevik.ui.payment.usecase.CurrentRegionRestrictionChecker
import ru.torbevik.ui.payment.usecase.PaymentAnnotationFormatter
import ru.torbevik.ui.payment.usecase.PaymentGradientResolver
import ru.torbevik.ui.payment.usecase.PaymentInfoTitleResolver
import ru.torbevik.ui.payment.usecase.PaymentTitleResolver
import ru.torbevik.ui.views.TintableTextInputLayout
import timber.log.Timber

/**
 * Host activities get results only by implementing PaymentMethodListener or PaymentCallback;
 * onAttach picks them up and onDetach drops them.
 */
class PaymentFragment : BaseDialogFragment() {

    /**
     * Called for methods the fragment does not pay through itself, so the host starts that flow.
     */
    interface PaymentMethodListener {
        fun onPaymentMethodSelected(paymentMethod: Method)
    }

    companion object {
        private const val KEY_PRODUCT = "product"

        /**
         * Stores the product under KEY_PRODUCT; a fragment built another way has null arguments,
         * so product is never set and the first read of it throws.
         */
        fun newInstance(product: Product): PaymentFragment {
            val arguments = Bundle()
            arguments.putParcelable(KEY_PRODUCT, product)
            return PaymentFragment().apply {
                setArguments(arguments)
            }
        }
    }

    private val viewModel: PaymentFragmentViewModel by viewModel()

    private val priceCalculator: ProductProvider by inject()
    private val priceFormatter: PriceFormatter by inject()
    private val paymentTitleResolver: PaymentTitleResolver by inject()
    private val subscriptionTitleMapper: PaymentAnnotationFormatter by inject()
    private val subscriptionInfoMapper: PaymentInfoTitleResolver by inject()
    private val discountMapper: CurrentRegionRestrictionChecker by inject()
    private val paymentIconMapper: SubscriptionResolver by inject()
    private val backgroundMapper: PaymentGradientResolver by inject()
    private val offerUrlProvider: OfferPage by inject()
    private val termsUrlProvider: PrivacyPolicyPage by inject()
    private val localeProvider: LocaleProvider by inject()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Set in onAttach only when the context is an Activity implementing the interface, cleared in
     * onDetach; a tap while it is null sends analytics and nothing else.
     */
    private var paymentListener: PaymentMethodListener? = null
    /**
     * Same lifetime as paymentListener; when null, a finished phone payment is only logged.
     */
    private var statusListener: PaymentCallback? = null

    private lateinit var binding: FragmentPaymentBinding
    private lateinit var product: Product
    private lateinit var paymentMethodAdapter: PaymentMethodsAdapter
    private lateinit var titleTextView: TextView
    private lateinit var titleContainer: View
    private lateinit var titleIcon: ImageView
    private lateinit var titleAnnotation: TextView
    private lateinit var titleDiscount: View
    private lateinit var infoProgress: View
    private lateinit var infoPricesContainer: View
    private lateinit var infoSubscription: TextView
    private lateinit var infoPrice: TextView
    private lateinit var infoDiscountContainer: View
    private lateinit var infoDiscount: TextView
    private lateinit var infoTotalPrice: TextView
    private lateinit var nextMonthRebillPrice: TextView
    private lateinit var phonePaymentContainer: View
    private lateinit var phonePaymentFormContainer: View
    private lateinit var phonePaymentProgressContainer: View
    private lateinit var phoneInputLayout: TintableTextInputLayout
    private lateinit var phoneLoadingText: TextView
    private lateinit var phonePaymentInstruction: TextView
    private lateinit var buyButton: Button
    private lateinit var buyWithPhoneButton: Button
    private var listeningPaymentStatusJob: Job? = null
    /**
     * Assigned by updatePriceViews; onViewCreated calls refreshPrices before the buttons can be
     * tapped, so trackPaymentMethodSelected finds it set.
     */
    private lateinit var totalAnalyticPrice: BigDecimal

    /**
     * Without a selected method the tap is ignored. Analytics go out before dispatch, and SMS or
     * any method outside the four listed reaches error(), which throws IllegalStateException;
     * updateMethodVisibility hides this button while SMS is selected.
     */
    private val buyClickListener = View.OnClickListener {
        val paymentMethod = viewModel.selectedMethod.value ?: return@OnClickListener
        trackPaymentMethodSelected(paymentMethod)
        when (paymentMethod) {
            Method.CREDIT_CARD,
            Method.GOOGLE_PLAY,
            Method.PAYPAL,
            Method.MTS,
            -> paymentListener?.onPaymentMethodSelected(paymentMethod)
            else -> error("Unexpected payment method")
        }
    }
    /**
     * Only SMS is accepted here. The number is trimmed of outer spaces, echoed in the loading
     * text, and the keyboard is closed before the view model starts the payment; progress, result
     * and errors return through the observers set up in onViewCreated.
     */
    private val buyWithPhoneClickListener = View.OnClickListener {
        val paymentMethod = viewModel.selectedMethod.value ?: return@OnClickListener
        trackPaymentMethodSelected(paymentMethod)
        when (paymentMethod) {
            Method.SMS -> {
                val phone = phoneInputLayout.editText?.text.toString().trim()
                phoneLoadingText.text = getString(R.string.payment_phone_loading, phone)
                phoneInputLayout.editText?.hideKeyboard()
                viewModel.payBySms(product, phone)
            }
            else -> error("Unexpected payment method")
        }
    }

    /**
     * STANDARD maps to the standard screen title and every other level to the premium one; it
     * reads product, so it needs onCreate to have run.
     */
    override val screenName: String
        get() = getString(
            when (product.level) {
                AccessLevel.STANDARD -> R.string.event_title_screen_subscription_standard
                else -> R.string.event_title_screen_subscription_premium
            },
        )

    override val classTag: String
        get() = getString(R.string.event_class_screen_subscription)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readProductArgument(arguments)
    }

    /**
     * Views are looked up once here and cached in lateinit fields, so every helper that touches
     * them may run only after this method; the binding also gets the view model and this fragment
     * as lifecycle owner for layout expressions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.setPaymentViewModel(viewModel)
        val view = binding.root

        titleTextView = view.findViewById(R.id.payment_title)
        titleContainer = view.findViewById(R.id.payment_title_container)
        titleIcon = view.findViewById(R.id.payment_title_icon)
        titleAnnotation = view.findViewById(R.id.payment_title_annotation)
        titleDiscount = view.findViewById(R.id.payment_title_discount)

        infoProgress = view.findViewById(R.id.payment_info_prices_progress)
        infoPricesContainer = view.findViewById(R.id.payment_info_prices_container)
        infoSubscription = view.findViewById(R.id.payment_info_subscription)
        infoPrice = view.findViewById(R.id.payment_info_price)
        infoDiscountContainer = view.findViewById(R.id.payment_info_discount_container)
        infoDiscount = view.findViewById(R.id.payment_info_discount)
        infoTotalPrice = view.findViewById(R.id.payment_info_price_total)
        nextMonthRebillPrice = view.findViewById(R.id.rebill_message_next_month_price)

        phonePaymentContainer = view.findViewById(R.id.payment_info_phone_container)
        phoneInputLayout = view.findViewById(R.id.payment_info_phone)
        // The watcher formats digits as they are typed, so whatever formatting it inserts reaches
        // payBySms unchanged apart from trimming.
        phoneInputLayout.editText?.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        phoneInputLayout.editText?.hideKeybordWhenTouchOutside()
        phonePaymentFormContainer = view.findViewById(R.id.payment_info_phone_form)
        phonePaymentProgressContainer = view.findViewById(R.id.payment_info_phone_loading)
        phonePaymentInstruction = view.findViewById(R.id.payment_info_phone_payment_instruction)
        phoneLoadingText = view.findViewById(R.id.payment_info_phone_loading_text)

        buyButton = view.findViewById(R.id.payment_info_buy)
        buyButton.setOnClickListener(buyClickListener)
        buyWithPhoneButton = view.findViewById(R.id.payment_info_buy_with_phone)
        buyWithPhoneButton.setOnClickListener(buyWithPhoneClickListener)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupToolbarYellowThemeWithClose(this)

        val annotationTextView = view.findViewById<TextView>(R.id.payment_footer_annotation)
        annotationTextView.enableLinks()
        annotationTextView.setHtml(footerLegalAnnotation)

        // The legal footer with offer and privacy links is shown only when isPaymentAllowed()
        // returns true, otherwise it is gone.
        annotationTextView.visibleOrGoneIf(discountMapper.isPaymentAllowed())
        return view
    }

    /**
     * Fills the template's two placeholders with the offer URL and then the privacy policy URL, in
     * that order.
     */
    private val footerLegalAnnotation: String
        get() = getString(
            R.string.payment_footer_annotation_2,
            offerUrlProvider.getOfferUrl(),
            termsUrlProvider.getPrivacyPolicyUrl(),
        )

    override fun onDestroyView() {
        // CompositeDisposable.clear disposes what it holds but stays usable, so a recreated view
        // can add to it again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        paymentListener = null
        statusListener = null
    }

    override fun onStop() {
        listeningPaymentStatusJob?.cancel()

        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // Reloads the current profile into the view model on every resume, so changes made while
        // the screen was in the background are picked up.
        viewModel.profile.value = MyBookApplication.getCurrentProfile()
    }

    /**
     * Order matters: the subscription texts need the views cached in onCreateView, the adapter
     * must exist before bindViewModel because its observers add and remove items, and the first
     * refreshPrices runs with no method selected, so it takes the ProductProvider branch of
     * updatePriceViews.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindSubscriptionInfo(product)

        paymentMethodAdapter = PaymentMethodsAdapter(this)
        val savePeekView = binding.methodsList
        savePeekView.adapter = paymentMethodAdapter

        // One column when isSingleColumn() is true, otherwise two; the spacing decoration gets the
        // same count so its gutters line up with the grid.
        val spanCount = if (isSingleColumn()) 1 else 2

        savePeekView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        savePeekView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                savePeekView.resources.getDimension(R.dimen.payments_margin).toInt(),
                false,
            ),
        )

        // The method is stored first because updatePriceViews reads viewModel.selectedMethod
        // rather than taking it as an argument; the visible buy control and the prices then follow
        // the new choice.
        paymentMethodAdapter.setOnMethodSelectedListener { it ->
            viewModel.selectedMethod.value = it
            updateMethodVisibility(it)
            refreshPrices()
        }
        // The view model receives the product before the availability observers are registered in
        // bindViewModel.
        viewModel.selectedProduct.value = product
        viewModel.updateMtsVisibility(product)
        bindViewModel()

        viewModel.paymentInProgress.observe(viewLifecycleOwner) { isLoading ->
            phonePaymentFormContainer.visibleOrInvisibleIf(!isLoading)
            phonePaymentProgressContainer.visibleOrInvisibleIf(isLoading)
        }
        // Success is reported as SMS because payBySms is the only payment this fragment runs
        // itself; without a host callback the event is only logged.
        viewModel.paymentDone.observe(viewLifecycleOwner) {
            val listener = statusListener
            if (listener != null) {
                listener.onSuccess(SMS, product)
            } else {
                Timber.d("OnPaymentStatusListener is null, with product = [$product]")
            }
        }
        // Errors land on the phone field: a CancellationException is ignored, a failed payment
        // shows its own message or the generic title when it has none, a declined one shows the
        // declined text, and anything else the generic title.
        viewModel.paymentError.observe(viewLifecycleOwner) {
            when (it) {
                is CancellationException -> {
                    // Cancelled payments show no error
                }
                is PaymentFailedException -> {
                    val errorText = it.failMessage
                        ?: getString(R.string.payment_processing_error_title)
                    setPhoneError(errorText)
                }
                is PaymentDeclinedException -> {
                    setPhoneError(getString(R.string.payment_phone_status_declined))
                }
                else -> {
                    setPhoneError(getString(R.string.payment_processing_error_title))
                }
            }
        }
        titleAnnotation.text = subscriptionTitleMapper.buildAnnotation(product.level.rank)
        refreshPrices()
    }

    /**
     * Prices are computed synchronously, so the progress view can be hidden and the price block
     * shown straight after.
     */
    private fun refreshPrices() {
        updatePriceViews()
        setPricesVisible(true)
    }

    /**
     * Hiding the instruction leaves the error as the only hint under the field; nothing in this
     * class shows it again.
     */
    private fun setPhoneError(errorText: String) {
        phoneInputLayout.error = errorText
        phonePaymentInstruction.visibility = View.GONE
    }

    /**
     * infoPricesContainer and infoProgress are kept opposite: true shows prices and hides
     * progress, false the reverse.
     */
    private fun setPricesVisible(value: Boolean) {
        infoPricesContainer.visibleOrGoneIf(value)
        infoProgress.visibleOrGoneIf(!value)
    }

    /**
     * A context that is not an Activity, or an Activity implementing neither interface, leaves
     * both listeners null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val isActivity = context is Activity
        if (isActivity && context is PaymentMethodListener) {
            paymentListener = context
        }
        if (isActivity && context is PaymentCallback) {
            statusListener = context
        }
    }

    /**
     * The when is an expression over an enum, so Kotlin requires every constant to be mapped and a
     * new method must get a tag here. Two events go out: a purchase event with the method tag,
     * then a subscribe-press event with months, level, the formatted total from the last price
     * refresh and a fixed screen name.
     */
    private fun trackPaymentMethodSelected(paymentMethod: Method) {
        val paymentType: String = when (paymentMethod) {
            ITUNES -> "itunes"
            CREDIT_CARD -> "card"
            GOOGLE_PLAY -> "googleplay"
            PAYPAL -> "paypal"
            SMS -> "phone"
            YANDEX_MONEY -> "yandex"
            MTS -> "mts"
            MEGAFON -> "megafon"
            TELE2 -> "tele2"
        }

        EventBuilder(R.string.event_payment_purchase).apply {
            put("method", paymentType)
        }.sendToEventLogger()

        EventBuilder(R.string.event_payment_press_subscribe).apply {
            put("type_payment", paymentType)
            put("type_duration", product.duration.months.toString())
            put("type_sub", product.level.levelV1)
            put("price", priceFormatter.format(totalAnalyticPrice))
            put("screen", "paywall")
        }.sendToScreenLogger()
    }

    /**
     * With null arguments product stays unset; a bundle lacking the product throws
     * IllegalArgumentException right in onCreate.
     */
    private fun readProductArgument(arguments: Bundle?) {
        if (arguments != null) {
            product = arguments.getParcelable<Product>(KEY_PRODUCT)
                ?: throw IllegalArgumentException("Product must not be null on paymentFragment")
        }
    }

    /**
     * SMS replaces the single buy button with the phone form; the four other listed methods hide
     * the form and clear the field's focus. Any other method throws IllegalStateException.
     */
    private fun updateMethodVisibility(paymentMethod: Method) {
        when (paymentMethod) {
            CREDIT_CARD, GOOGLE_PLAY, PAYPAL, MTS -> {
                phonePaymentContainer.visibility = View.GONE
                buyButton.visibility = View.VISIBLE
                phoneInputLayout.editText?.clearFocus()
            }
            SMS -> {
                phonePaymentContainer.visibility = View.VISIBLE
                buyButton.visibility = View.GONE
            }
            else -> error("Unexpected payment method")
        }
    }

    /**
     * Each flag is tied to one method: true adds its grid item, false removes it, null changes
     * nothing.
     */
    private fun bindViewModel() {
        viewModel.googlePlayReady.observe(viewLifecycleOwner, PaymentStatusObserver(GOOGLE_PLAY))
        viewModel.creditCardAvailable.observe(viewLifecycleOwner, PaymentStatusObserver(CREDIT_CARD))
        viewModel.smsAvailable.observe(viewLifecycleOwner, PaymentStatusObserver(SMS))
        viewModel.paypalAvailable.observe(viewLifecycleOwner, PaymentStatusObserver(PAYPAL))
        viewModel.mtsVisible.observe(viewLifecycleOwner, PaymentStatusObserver(MTS))
    }

    /**
     * For the two methods in the first branch, the product's own full price is both price and
     * total, with no discount row or rebill note. Every other case, including no selection yet,
     * asks ProductProvider and may show a discount.
     */
    private fun updatePriceViews() {
        val price: BigDecimal
        val totalPrice: BigDecimal

        val selectedMethod = viewModel.selectedMethod.value

        if (selectedMethod == GOOGLE_PLAY || selectedMethod == MTS) {
            infoDiscountContainer.visibility = View.GONE
            nextMonthRebillPrice.visibility = View.GONE
            price = product.price.fullPrice
            totalPrice = price
        } else {
            val priceWithDiscount = priceCalculator.get(product.level, product.duration, false)
            val fullPrice = priceWithDiscount.price

            // The rebill note is shown only for a discounted price and names the full price.
            nextMonthRebillPrice.visibleOrGoneIf(fullPrice.isDiscounted)
            nextMonthRebillPrice.text = getString(
                R.string.rebill_message_next_month_price,
                priceFormatter.format(fullPrice.fullPrice),
            )

            if (fullPrice.isDiscounted) {
                titleDiscount.visibility = View.VISIBLE
                titleAnnotation.visibility = View.GONE
                infoDiscountContainer.visibility = View.VISIBLE

                // The shown discount is advertPriceForUser minus fullPrice; with 199 and 299 the
                // text is the formatting of -100.
                val discount = fullPrice.advertPriceForUser.subtract(fullPrice.fullPrice)
                infoDiscount.text = priceFormatter.format(discount)
            } else {
                titleDiscount.visibility = View.GONE
                titleAnnotation.visibility = View.VISIBLE
                infoDiscountContainer.visibility = View.GONE
            }
            // The grid's enabled state follows isDiscounted on every refresh.
            paymentMethodAdapter.setAllEnabled(fullPrice.isDiscounted)

            price = fullPrice.fullPrice
            val advertPriceForUser = fullPrice.advertPriceForUser
            // BigDecimal's > uses compareTo, so scale is ignored: 199.00 makes the advert price
            // the total, while 1.00 or 0 is not above ONE and the total falls back to
            // fullPriceForUser.
            totalPrice = if (advertPriceForUser > BigDecimal.ONE) {
                advertPriceForUser
            } else {
                fullPrice.fullPriceForUser
            }
        }

        infoPrice.text = priceFormatter.format(price)
        infoTotalPrice.text = priceFormatter.format(totalPrice)
        // Stored so the price reported in analytics matches the total on screen.
        totalAnalyticPrice = totalPrice
    }

    /**
     * Both duration strings come from one exhaustive when over SubscriptionPeriod; the level's
     * rank keys the title, gradient, icon and info title lookups.
     */
    private fun bindSubscriptionInfo(product: Product) {
        val level = product.level
        val (titleDuration, infoDuration) = when (product.duration) {
            SubscriptionPeriod.MONTH -> {
                getString(R.string.payment_title_month) to
                    getString(R.string.payment_info_subscription_month)
            }
            SubscriptionPeriod.YEAR -> {
                getString(R.string.payment_title_year) to
                    getString(R.string.payment_info_subscription_year)
            }
        }
        titleAnnotation.text = subscriptionTitleMapper.buildAnnotation(level.rank)
        val title = getString(paymentTitleResolver.getTitleResId(level.rank))
        titleTextView.text = getString(R.string.payment_title_template, title, titleDuration)
        titleContainer.setBackgroundResource(backgroundMapper.getGradientResId(level.rank))
        titleIcon.setImageResource(paymentIconMapper.subscriptionFor(level.rank).logo)

        // Formatted with the LocaleProvider locale rather than the device default, filling the
        // level title first and then the duration text.
        val infoTitleTemplate = getString(R.string.payment_info_subscription_template)
        val infoTitle = String.format(
            localeProvider.getLocale(),
            infoTitleTemplate,
            getString(subscriptionInfoMapper.getTitleResId(level.rank)),
            infoDuration,
        )
        infoSubscription.text = infoTitle
    }

    /**
     * Bound to one method for its lifetime; bindViewModel creates one per availability flag.
     */
    private inner class PaymentStatusObserver(private val paymentMethod: Method) : Observer<Boolean?> {
        /**
         * Each item is tied to the view lifecycle owner; a method without an item class throws
         * IllegalArgumentException.
         */
        private fun createPaymentHandler(
            paymentMethod: Method,
            lifecycleOwner: LifecycleOwner,
        ): PaymentMethodModel {
            return when (paymentMethod) {
                GOOGLE_PLAY -> GooglePlayMethodItem(lifecycleOwner)
                SMS -> SmsMethodItem(lifecycleOwner)
                CREDIT_CARD -> CreditCardMethodItem(lifecycleOwner)
                PAYPAL -> PayPalMethodItem(lifecycleOwner)
                MTS -> MtsMethodItem(lifecycleOwner)
                else -> throw IllegalArgumentException(
                    "payment method $paymentMethod is not supported",
                )
            }
        }

        override fun onChanged(available: Boolean?) {
            if (available == true) {
                val item = createPaymentHandler(paymentMethod, viewLifecycleOwner)
                paymentMethodAdapter.addMethod(item)
            } else if (available == false) {
                paymentMethodAdapter.removeMethod(paymentMethod)
            }
        }
    }
}
