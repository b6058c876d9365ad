/*
 * Runs a payment inside a WebView: startPayment or startRentPayment asks the server to create a
 * payment, stores the returned uuid, builds a PaymentUrlProcessor for the provider and method, and
 * then loads the redirect URL. MEGAFON payments are fetched through OkHttp instead, and the final
 * URL is handed to the processor. After that the WebViewClient sends each navigation to the
 * processor, which decides whether the view loads it, and each page that reaches full progress
 * calls onDismiss on the listener. webViewListener must be set before a payment starts, and
 * paymentMethodProcessor exists only after the server answers. Coroutines run on a MainScope that
 * is cancelled when the view detaches, and the uuid is kept across saved instance state in a
 * Bundle.
 */
package ru.torbevik.ui.payment

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oauth.signpost.OAuthConsumer
import okhttp3.Request
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.ServerConfig
import ru.torbevik.ApiUrls
import ru.torbevik.app.useragent.UserAgentProvider
import ru.torbevik.common.BaseWebView
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.remote.model.request.RentPaymentRequest
import ru.torbevik.interactor.payment.MakePaymentUseCase
import ru.torbevik.interactor.payment.MakeRentPaymentUseCase
import ru.torbevik.interactor.payment.PaymentRequestFactory
import ru.torbevik.model.AccessLevel
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.method.MegafonMethodProcessor
import ru.torbevik.ui.payment.method.MtsMethodProcessor
import ru.torbevik.ui.payment.method.PaymentUrlProcessor
import ru.torbevik.ui.payment.method.WebPaymentMethodProcessor

/**
 * Содержит обработку наиболее общих сценариев действий пользователя для платежных методов.
 * Для особых сценариев используется наследник PaymentUrlProcessor.
 */
class PaymentWebView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseWebView(context, attrs), KoinComponent, CoroutineScope {

    /**
     * Receives the failure and dismiss callbacks and is passed into every processor, so it must be
     * assigned before startPayment or startRentPayment.
     */
    lateinit var webViewListener: PaymentCallback2
    /**
     * Assigned only after the server has created a payment; the client callbacks read it, so
     * navigation before that throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethodProcessor: PaymentUrlProcessor

    /**
     * Main-dispatcher scope behind coroutineContext, so every launch here starts on the UI thread,
     * and all of them are cancelled together in onDetachedFromWindow.
     */
    private val coroutineScope = MainScope()

    private val makePaymentUseCase: MakePaymentUseCase by inject()
    private val makeRentPaymentUseCase: MakeRentPaymentUseCase by inject()
    private val getPaymentRequestBodyUseCase: PaymentRequestFactory by inject()
    private val waitStopPaymentProcessingUseCase: WaitStopPaymentProcessingUseCase by inject()
    private val getUserAgent: UserAgentProvider by inject()
    private val oAuthConsumer: OAuthConsumer by inject()
    private val featureManager: FeatureConfig by inject()
    /**
     * Server-issued uuid of the current payment, set on a successful start or restored from saved
     * state; the web and MEGAFON processors receive it.
     */
    private lateinit var paymentUuid: String

    /**
     * Delegating to coroutineScope lets the view call launch and cancel directly.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    init {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start is reported to the processor with the URL being loaded.
                paymentMethodProcessor.onPageFinished(url)
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                if (ApiUrls.ServerType.PRODUCTION == ServerConfig.serverType) {
                    super.onReceivedSslError(view, handler, error)
                } else {
                    // SSL errors are ignored on non-production servers
                    handler.proceed()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The agent is reset first, so the page about to load gets the app agent only when
                // its URL passes the host check.
                setUserAgentForUrl(url)
                timber.log.Timber.d("shouldOverrideUrlLoading url=$url")
                // PROCESSED means the processor handled the URL itself and the WebView drops the
                // load; UNPROCESSED lets the view load it normally.
                return when (paymentMethodProcessor.processUrl(url)) {
                    PaymentUrlProcessor.ProcessResult.PROCESSED -> true
                    PaymentUrlProcessor.ProcessResult.UNPROCESSED -> false
                }
            }
        }

        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Only progress 100 counts, and it fires for every page that completes, not once
                // per payment.
                if (newProgress == 100) webViewListener.onDismiss()
            }
        }
        // Default agent at construction; setUserAgentForUrl replaces it for each URL later.
        settings.userAgentString = getUserAgent.getUserAgent()
        // LOAD_NO_CACHE makes every payment page come from the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.javaScriptEnabled = true
    }

    // Обработчик выбирается по провайдеру и способу оплаты
    private fun createPaymentMethodProcessor(
        providerId: String,
        method: Wallet.Method
    ): PaymentUrlProcessor {
        // WEB and WEB_RENT channels always get WebPaymentMethodProcessor whatever the method.
        // Other channels choose by method: MTS or MEGAFON get their own processors, and any other
        // method throws IllegalArgumentException.
        return if (providerId == PaymentWebFragment.PaymentChannel.WEB.code ||
            providerId == PaymentWebFragment.PaymentChannel.WEB_RENT.code
        ) {
            // webViewListener and paymentUuid are read here, so both must be set before this call.
            WebPaymentMethodProcessor(
                context = context,
                view = this,
                webViewListener = webViewListener,
                paymentUuid = paymentUuid,
                method = method,
                oAuthConsumer = oAuthConsumer
            )
        } else {
            when (method) {
                Wallet.Method.MTS -> MtsMethodProcessor(
                    paymentWebViewListener = webViewListener,
                    resources = resources,
                    method = method
                )
                Wallet.Method.MEGAFON -> MegafonMethodProcessor(
                    paymentUuid = paymentUuid,
                    webViewListener = webViewListener,
                    resources = resources,
                    method = method,
                    waitStopPaymentProcessingUseCase = waitStopPaymentProcessingUseCase
                )
                else -> throw IllegalArgumentException(
                    "Unknown combination of provider [$providerId] and payment method [${method.serverName}]"
                )
            }
        }
    }

    private fun getStringResource(stringId: Int) = resources.getString(stringId)

    /**
     * Sets the agent for the target URL before loading, then enables first-party and third-party
     * cookies for this view.
     */
    private fun loadPaymentPageUrl(url: String) {
        setUserAgentForUrl(url)
        loadUrl(url)
        u.a.a.a.logging.AppLogger.info("Trying to load payment page. Address: $url")
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    private fun loadUrlByHttpClient(
        url: String,
        processor: PaymentUrlProcessor
    ) {
        // The coroutine stays on the main thread, and only the blocking call moves to
        // Dispatchers.IO.
        launch {
            // The processor is told a page finished, with an empty URL, before the request is
            // sent.
            processor.onPageFinished("")
            val client = MyBookApplication.getInstance().okHttpClient
            // Fixed referrer headers go with the request for the redirect URL.
            val request = Request.Builder()
                .header("Referrer-Policy", "origin")
                .header("Referer", "https://bookstore.example/")
                .url(url)
                .build()
            val response = try {
                withContext(Dispatchers.IO) {
                    client.newCall(request).execute()
                }
            } catch (e: IOException) {
                u.a.a.a.logging.AppLogger.e(Exception("Can't load payment url", e))
                webViewListener.onPaymentFailure(
                    messageTitle = null,
                    messageBody = getStringResource(R.string.payment_server_error),
                    method = Wallet.Method.MEGAFON
                )
                return@launch
            }
            // response.request is the request that produced the final response, so the processor
            // gets the last URL after any redirects the client followed.
            processor.processUrl(response.request.url.toString())
        }
    }

    /**
     * Only MTS waits; the configured seconds are turned into milliseconds, so 3 becomes 3000 ms,
     * and other methods go on at once.
     */
    private suspend fun delayProcessing(method: Wallet.Method) {
        if (method == Wallet.Method.MTS) {
            delay(TimeUnit.SECONDS.toMillis(featureManager.mtsProcessPaymentDelayInSeconds))
        }
    }

    fun startPayment(
        level: AccessLevel,
        method: Wallet.Method,
        subMonths: Int? = null,
        subDays: Int? = null,
        trialType: String? = null,
        provider: PaymentWebFragment.PaymentChannel,
        autoRebill: Boolean? = null,
        requestForTrial: Boolean? = null
    ) {
        // The request body is built on the calling thread before any coroutine starts, with
        // methodStr always null.
        val paymentRequest = getPaymentRequestBodyUseCase.createRequest(
            level = level,
            method = method,
            subMonths = subMonths,
            subDays = subDays,
            trialType = trialType,
            provider = provider,
            methodStr = null,
            autoRebill = autoRebill,
            requestForTrial = requestForTrial
        )
        // runCatching covers only makePayment; code in onSuccess runs outside it.
        launch {
            runCatching {
                makePaymentUseCase.makePayment(paymentRequest)
            }.onSuccess { paymentResponse ->
                paymentUuid = paymentResponse.uuid!!
                // Получаем вид провайдера
                val providerType = provider.code
                // The processor must exist before any URL loads, because loading starts the client
                // callbacks that use it.
                paymentMethodProcessor = createPaymentMethodProcessor(providerType, method)

                // MEGAFON bypasses the WebView and goes through loadUrlByHttpClient; every other
                // method waits if needed, then loads the redirect URL in the view.
                when (method) {
                    Wallet.Method.MEGAFON -> loadUrlByHttpClient(
                        url = paymentResponse.redirectUrl!!,
                        processor = paymentMethodProcessor
                    )

                    else -> {
                        delayProcessing(method)
                        loadPaymentPageUrl(paymentResponse.redirectUrl!!)
                    }
                }
            }.onFailure {
                // Cancellation, for example after onDetachedFromWindow, is dropped silently; other
                // errors are logged and reported with failReason "prepare_payment_fail".
                if (it !is CancellationException) {
                    u.a.a.a.logging.AppLogger.e(Exception("Can't make subscription payment", it))
                    webViewListener.onPaymentFailure(
                        messageTitle = null,
                        messageBody = getStringResource(R.string.payment_server_error),
                        method = method,
                        failReason = "prepare_payment_fail"
                    )
                }

            }
        }
    }

    /**
     * Создает платеж для сценария 'аренда книги'
     */
    fun startRentPayment(
        bookId: Long,
        method: Wallet.Method,
        provider: String,
        bonus: String?
    ) {
        // bookId becomes rent_product_id, the method is sent by its serverName, and bonus goes in
        // web_price_type, which may be null.
        val data = RentPaymentRequest.Data(
            rent_product_id = bookId,
            paymentMethod = method.serverName,
            web_price_type = bonus
        )
        val rentPaymentRequest =
            RentPaymentRequest(provider = provider, data = data)

        // Unlike startPayment, this always uses the WEB_RENT processor, loads with no delay, and
        // reports any failure, cancellation included.
        launch {
            runCatching {
                makeRentPaymentUseCase.make(rentPaymentRequest)
            }.onSuccess { paymentResponse ->
                paymentUuid = paymentResponse.uuid!!
                paymentMethodProcessor = createPaymentMethodProcessor(
                    PaymentWebFragment.PaymentChannel.WEB_RENT.code,
                    method
                )
                loadPaymentPageUrl(paymentResponse.redirectUrl!!)
            }.onFailure {
                timber.log.Timber.e(Exception("Can't make rent payment", it))
                webViewListener.onPaymentFailure(
                    messageTitle = null,
                    messageBody = getStringResource(R.string.something_wrong),
                    method = method
                )
            }
        }
    }

    /**
     * The app agent is used for https URLs on the bookstore domain or any of its subdomains, or
     * for any URL containing the fixed provider substring. Otherwise the agent is null, which
     * makes the WebView fall back to its default. An http URL on the same host fails the check
     * because the scheme must be https.
     */
    private fun setUserAgentForUrl(url: String) {
        settings.userAgentString =
            if (url.matches(Regex("https://[0-9A-Za-z.\\-_]*bookstore\\.example/.*")) || url.contains("paypal")) {
                getUserAgent.getUserAgent()
            } else {
                null
            }
    }

    override fun onDetachedFromWindow() {
        // Cancelling the scope stops pending payment starts and HTTP loads so they cannot reach
        // the listener after detach.
        cancel()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that is not a Bundle did not come from this class's onSaveInstanceState, so it
        // goes straight to the superclass.
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
        } else {
            val instanceState = state
            val paymentUuid = instanceState.getString("paymentId")
            // A blank id is the marker saved when no payment existed, so paymentUuid keeps its
            // current value.
            if (!paymentUuid.isNullOrBlank()) {
                this.paymentUuid = paymentUuid
            }
            // The superclass gets back the nested state it saved under "superState".
            super.onRestoreInstanceState(instanceState.getParcelable("superState"))
        }
    }

    override fun onSaveInstanceState(): Parcelable = super.onSaveInstanceState().let { superState ->
        Bundle().apply {
            putParcelable("superState", superState)
            // The isInitialized check lets state be saved before any payment; the empty string it
            // stores is skipped on restore.
            putString(
                "paymentId",
                if (::paymentUuid.isInitialized) paymentUuid else ""
            )
        }
    }
}
