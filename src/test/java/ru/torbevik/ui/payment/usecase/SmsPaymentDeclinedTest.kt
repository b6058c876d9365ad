/*
 * Builds its own Koin graph around a fresh MyBookStubServer instead of using a prepared test
 * application. setUp starts the server on a free port, points Retrofit at its api/ path, and
 * registers the app's HTTP client modules plus the bindings their interceptors take. The test
 * auto-registers a device and stores the returned auth in UserAuthStore before paying. It then
 * runs PayWithSmsUseCase and reads the payment back with getPayments. tearDown stops Koin, then
 * the server, then clears the property.
 */
package ru.torbevik.ui.payment.usecase

import android.app.Application
import android.content.Context
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.torbevik.appconfig.DefaultFeatureConfig
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.auth.provider.TitleSource
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.repository.AppLocaleProvider
import ru.torbevik.data.repository.NetworkCarrierStore
import ru.torbevik.di.modules2.gsonModules
import ru.torbevik.download.HttpClientConfig
import ru.torbevik.interactor.payment.MakePaymentUseCase
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.Price
import ru.torbevik.model.Product
import ru.torbevik.model.ProductType
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.AcceptLanguageInterceptor
import ru.torbevik.net.AuthStateGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.NetworkCarrierInterceptor
import ru.torbevik.net.UnauthorizedInterceptor
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.ui.payment.WaitPaymentProcessingUseCase
import stub.server.MyBookStubServer

/**
 * Paying for a subscription by SMS (payment methods): PayWithSmsUseCase creates the payment on
 * the server (method, level, months and phone of the product) and waits for its outcome. The server
 * stand-in declines every payment, and the wait ends with PaymentDeclinedException: no subscription
 * is granted. MyBookApi is bound as in NetworkLayerTest (the app's HttpClientConfig and Gson).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsPaymentDeclinedTest {

    private lateinit var server: MyBookStubServer
    private lateinit var api: MyBookApi

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Set before the server starts. NameSource and TitleSource below return the same two
        // constants, so server and client use one key and secret.
        System.setProperty("stub.server.consumer", "$CONSUMER_KEY:$CONSUMER_SECRET")
        // Port 0 lets the system choose a free port; baseUrl reports the one chosen.
        server = MyBookStubServer.start(0)
        val domain = server.baseUrl()
        startKoin {
            modules(HttpClientConfig.getModules() + gsonModules + module {
                factory<NameSource> { object : NameSource { override fun getSourceName() = CONSUMER_KEY } }
                factory<TitleSource> { object : TitleSource { override fun getDisplayName() = CONSUMER_SECRET } }
                single<CarrierGateway> { NetworkCarrierStore() }
                single { AuthStateGateway() }
                factory<LocaleGateway> { AppLocaleProvider() }
                factory { AcceptLanguageInterceptor(get()) }
                factory { NetworkCarrierInterceptor(get()) }
                factory { UnauthorizedInterceptor(get()) }
                single { FeatureConfig(DefaultFeatureConfig()) }
                single {
                    Retrofit.Builder().apply {
                        baseUrl(domain + "api/")
                        addConverterFactory(GsonConverterFactory.create(get()))
                        // Rx calls subscribe on the io scheduler, so blockingGet below waits on a
                        // background thread's result.
                        addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                        // The coroutine adapter provides the Deferred results that the test calls
                        // await() on.
                        addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory())
                        // The OkHttpClient is resolved from the graph, which HttpClientConfig's
                        // modules supply.
                        client(get())
                    }.build()
                }
                single { get<Retrofit>().create(MyBookApi::class.java) }
            })
        }
        api = get(MyBookApi::class.java)
    }

    @After
    fun tearDown() {
        // Koin is stopped first, so the next test's startKoin does not meet an already started
        // context.
        stopKoin()
        server.stop()
        System.clearProperty("stub.server.consumer")
    }

    @Test
    fun smsPaymentIsCreatedAndDeclined() = runBlocking {
        val deviceId = "robolectric-sms-payer"
        // Registration must succeed before authorization runs with the same device id.
        assertTrue(api.registration(RegisterRequest.autoregRegisterRequest(deviceId)).await().isSuccessful)
        get(UserAuthStore::class.java).setUserAuth(api.authorization(AuthRequest.autoregAuthRequest(deviceId)).await().body()!!)

        // The price figures enter no assertion; only the product's access level and period are
        // checked on the payment.
        val price = Price(BigDecimal("399"), BigDecimal("399"), null, null, BigDecimal("399"), BigDecimal("399"), null, null, null)
        // AUDIO and YEAR are expected back on the server's payment as subscription type "audio"
        // and 12 months.
        val product = Product("sku.audio.year", price, "RUB", ProductType.SUBSCRIPTION, AccessLevel.AUDIO,
            SubscriptionPeriod.YEAR, true, null, 0)

        // runCatching turns the expected failure into a value. If the call returns normally,
        // outcome is null and the next assertion fails with the message "null".
        val outcome = runCatching {
            PayWithSmsUseCase(MakePaymentUseCase(api), WaitPaymentProcessingUseCase(api))(product, "+79990000000")
        }.exceptionOrNull()
        // The message is the outcome's string, so any other exception is named in the failure.
        assertTrue("$outcome", outcome is WaitPaymentProcessingUseCase.PaymentDeclinedException)

        // single() also checks that exactly one payment comes back among the up to 20 requested.
        val payment = api.getPayments(20).blockingGet().objects.single()
        assertEquals("declined", payment.status)
        assertEquals("audio", payment.subscriptionType)
        assertEquals(12, payment.subscriptionMonths)
    }

    private companion object {
        const val CONSUMER_KEY = "test-consumer-key"
        const val CONSUMER_SECRET = "test-consumer-secret"
    }
}
