/*
 * Each test starts the stub server, an in-memory database and a Koin graph whose Retrofit points
 * at the server's api/ path, and tearDown undoes them in reverse order. The test reads the
 * region's device limit through GetServiceInfoUseCase, registers an account and signs it in on
 * exactly that many devices, and stores the last sign-in in UserAuthStore. It then syncs the
 * server's device list into Room and asks IsAccessGranted, once at the limit and once after one
 * more sign-in. The same consumer key and secret reach the server as a system property and the app
 * as NameSource and TitleSource.
 */
package ru.torbevik.userdevices.domain

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.interactor.GetServiceInfoUseCase
import ru.torbevik.data.repository.AppLocaleProvider
import ru.torbevik.data.repository.NetworkCarrierStore
import ru.torbevik.data.repository.PaymentMethodsStorage
import ru.torbevik.di.modules2.gsonModules
import ru.torbevik.download.HttpClientConfig
import ru.torbevik.feature.auth.limiting.usecase.IsAccessGranted
import ru.torbevik.net.AcceptLanguageInterceptor
import ru.torbevik.net.AuthStateGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.NetworkCarrierInterceptor
import ru.torbevik.net.UnauthorizedInterceptor
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.service.memory.CachedServiceInfoGateway
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.service.memory.PreferencesServiceInfoGateway
import ru.torbevik.userdevices.gateway.UserDevicesGatewayImpl
import stub.server.MyBookStubServer

/**
 * The device limit end to end against the server stand-in: an account signed in on devices up to
 * the region's user_devices_limit keeps access; one device more and the synced device list
 * (SafelyCacheUserDevices over user-devices/) makes IsAccessGranted refuse it.
 * MyBookApi is bound as in NetworkLayerTest (the app's HttpClientConfig and Gson, a test consumer pair).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceLimitAgainstServerTest {

    private lateinit var server: MyBookStubServer
    private lateinit var api: MyBookApi
    private lateinit var database: AppDatabase

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The key:secret pair is the one NameSource and TitleSource below return, so server and
        // client use the same consumer. It is cleared in tearDown.
        System.setProperty("stub.server.consumer", "$CONSUMER_KEY:$CONSUMER_SECRET")
        server = MyBookStubServer.start(0)
        val domain = server.baseUrl()
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        startKoin {
            // client(get()) below resolves the HTTP client from HttpClientConfig's modules, and
            // gsonModules supply the Gson that both the converter and
            // PreferencesServiceInfoGateway use.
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
                        // Retrofit requires a base URL that ends in /, hence "api/", and
                        // MyBookApi's relative paths resolve under it.
                        baseUrl(domain + "api/")
                        addConverterFactory(GsonConverterFactory.create(get()))
                        // Two call adapters are registered: Rx on the io scheduler, and the
                        // coroutine adapter whose Deferred results the test awaits. Retrofit uses
                        // the first factory that handles a method's return type.
                        addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                        addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory())
                        client(get())
                    }.build()
                }
                single { get<Retrofit>().create(MyBookApi::class.java) }
            })
        }
        // This is Koin's static lookup, so it only works after startKoin above.
        api = get(MyBookApi::class.java)
    }

    @After
    fun tearDown() {
        // Koin is stopped first so that the next test's startKoin does not find a context already
        // running.
        stopKoin()
        database.close()
        server.stop()
        System.clearProperty("stub.server.consumer")
    }

    @Test
    fun oneDeviceOverTheRegionLimitLosesAccess() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("device_limit_test", Context.MODE_PRIVATE)
        val cache = PreferencesServiceInfoGateway(prefs, get(Gson::class.java))
        val serviceInfo = CachedServiceInfoGateway(cache)
        // The prefs-backed cache passed here also backs serviceInfo, which IsAccessGranted is
        // given below.
        val limit = GetServiceInfoUseCase(api, PaymentMethodsStorage(prefs), serviceInfo, cache).get().region.userDevicesLimit
        // A limit above 0 is needed for the count to work. With limit 1 the loop below is empty
        // and only device-0 signs in, giving 1 device.
        assertTrue(limit > 0)

        val email = "reader@example.com"
        val password = "secret-pass-1"
        // Registration names device-0, the same device signIn(0) uses later, so it does not add an
        // extra device to the count at 187.
        assertTrue(api.registration(RegisterRequest.userRegisterRequest(email, password, false, "device-0")).await().isSuccessful)
        // The lambda is not suspending, so runBlocking lets the loop call it as a plain function.
        // body()!! fails the test on an empty response.
        val signIn = { device: Int -> runBlocking { api.authorization(AuthRequest.userAuthRequest(email, password, "device-$device")).await().body()!! } }
        // Devices 1 to limit-1 sign in first and device-0 last, and that last answer is the auth
        // stored for the sync. With limit 3 this gives device-1, device-2 and device-0, which is 3
        // devices.
        for (device in 1 until limit) signIn(device)
        get(UserAuthStore::class.java).setUserAuth(signIn(0))

        // The same gateway is written by CacheUserDevices and counted by IsAccessGranted, so each
        // sync changes what the check sees.
        val devices = UserDevicesGatewayImpl(database.userDeviceDao())
        val syncDevices = SafelyCacheUserDevices(CacheUserDevices(api, devices))
        val isAccessGranted = IsAccessGranted(devices, serviceInfo)

        syncDevices()
        // The stored count equals the limit, for example 3 rows for limit 3, and access is still
        // granted.
        assertEquals(limit, devices.countUserDevices())
        assertTrue(isAccessGranted())

        // device-<limit> has not been used before (device-3 for limit 3), so it is one device more
        // than allowed.
        signIn(limit)
        syncDevices()
        assertEquals(limit + 1, devices.countUserDevices())
        // limit rows kept access but limit + 1 lose it, so refusal starts only once the count
        // passes the region limit.
        assertFalse(isAccessGranted())
    }

    private companion object {
        const val CONSUMER_KEY = "test-consumer-key"
        const val CONSUMER_SECRET = "test-consumer-secret"
    }
}
