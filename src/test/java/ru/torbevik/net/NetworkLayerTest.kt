/*
 * Drives MyBookApi directly against the stub server, using the app's HTTP client and Gson. It
 * covers sign-in, profile sync, service info, paging, 404s, shelves and search. setUp starts the
 * server on a free port, builds an in-memory Room database and starts a Koin graph whose Retrofit
 * points at that server. tearDown undoes each of these, so every test gets a fresh server,
 * database and graph. Endpoints return either Deferred values, awaited inside runBlocking, or
 * RxJava types, taken with blockingGet or blockingAwait, which is why both call adapter factories
 * are installed.
 */
package ru.torbevik.net

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
import retrofit2.HttpException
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
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.interactor.SaveProfile
import ru.torbevik.feature.profile.interactor.SetProfile
import ru.torbevik.feature.profile.interactor.SyncProfile
import ru.torbevik.feature.profile.repository.RoomProfileGateway
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.shelves.BookUri
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.service.memory.CachedServiceInfoGateway
import ru.torbevik.service.memory.LocaleGateway
import ru.torbevik.service.memory.PreferencesServiceInfoGateway
import stub.server.MyBookStubServer

/**
 * The app's network layer against the server stand-in: MyBookApi over the OkHttpClient of the app's
 * HttpClientConfig (OAuth signing of feature/auth/oauth, the interceptors of ru.torbevik.net) and the
 * Gson of di/modules2/GsonModule, the server started on a free port.
 *
 * Not in the build yet, so bound here as the app binds them: the Retrofit of download/AppModules
 * (ApiUrls waits on MyBookApplication) and the bindings of di/modules2/NetworkModule.
 * The app's consumer key pair lives in a native library that doesn't load here, so NameSource and
 * TitleSource give a test pair, and the server is told to check signatures made with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {

    /**
     * Started anew for every test in setUp and stopped in tearDown; lateinit because it only
     * exists after setUp.
     */
    private lateinit var server: MyBookStubServer
    private lateinit var api: MyBookApi
    private lateinit var database: AppDatabase
    /**
     * The same device id is used for registration and authorization, which ties the sign-in to the
     * account just registered.
     */
    private val deviceId = "robolectric-device-1"

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The property must be set before the server starts. Its key:secret value matches what
        // NameSource and TitleSource return below, so the server checks signatures made with the
        // same pair the client signs with.
        System.setProperty("stub.server.consumer", "$CONSUMER_KEY:$CONSUMER_SECRET")
        // Port 0 asks for any free port; baseUrl then reports the address actually bound.
        server = MyBookStubServer.start(0)
        val domain = server.baseUrl()
        // Main-thread queries are allowed because the profile DAO calls run on the test thread.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        startKoin {
            // gsonModules supplies the Gson that the converter factory and
            // PreferencesServiceInfoGateway both take from the graph.
            modules(HttpClientConfig.getModules() + gsonModules + module {
                factory<NameSource> { object : NameSource { override fun getSourceName() = CONSUMER_KEY } }
                factory<TitleSource> { object : TitleSource { override fun getDisplayName() = CONSUMER_SECRET } }
                single<CarrierGateway> { NetworkCarrierStore() }
                // A single, so every lookup of AuthStateGateway, the test's own included, gets one
                // instance and sees the events it collects.
                single { AuthStateGateway() }
                factory<LocaleGateway> { AppLocaleProvider() }
                factory { AcceptLanguageInterceptor(get()) }
                factory { NetworkCarrierInterceptor(get()) }
                factory { UnauthorizedInterceptor(get()) }
                single { FeatureConfig(DefaultFeatureConfig()) }
                single {
                    Retrofit.Builder().apply {
                        // Endpoint paths resolve relative to the server address plus api/.
                        baseUrl(domain + "api/")
                        addConverterFactory(GsonConverterFactory.create(get()))
                        // Rx calls are subscribed on the io scheduler; the blocking calls in the
                        // tests wait for them there.
                        addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                        // Lets endpoints return Deferred values that the tests await.
                        addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory())
                        // The OkHttpClient from HttpClientConfig's modules, which carries the
                        // signing and the interceptors bound above.
                        client(get())
                    }.build()
                }
                single { get<Retrofit>().create(MyBookApi::class.java) }
            })
        }
        // Read only after startKoin, since the API comes from the graph.
        api = get(MyBookApi::class.java)
    }

    @After
    fun tearDown() {
        // Koin is stopped first, because starting it again in the next setUp fails while a graph
        // is still running.
        stopKoin()
        database.close()
        server.stop()
        // Cleared so the consumer pair does not carry over into other tests in the same JVM.
        System.clearProperty("stub.server.consumer")
    }

    // --- auth ---

    /** registration/ + auth/ by the device id, then the signed profile/ call as SyncProfile makes it. */
    @Test
    fun autoregSignInCarriesTokenToProfileSync() = runBlocking {
        val registered = api.registration(RegisterRequest.autoregRegisterRequest(deviceId)).await()
        assertTrue(registered.isSuccessful)
        val auth = api.authorization(AuthRequest.autoregAuthRequest(deviceId)).await().body()!!
        assertTrue(auth.token.isNotEmpty())

        // The events are taken before the unsigned call so the 401 can be observed. tryReceive
        // takes an event without suspending, and isSuccess is true only if the 401 produced one.
        val unauthorized = get(AuthStateGateway::class.java).getEvents()
        // No token is stored yet, so the profile call goes out unsigned and fails with 401 as an
        // HttpException.
        val unsigned = runCatching { api.profile.await() }.exceptionOrNull()
        assertEquals(401, (unsigned as HttpException).code())
        assertTrue(unauthorized.tryReceive().isSuccess)

        get(UserAuthStore::class.java).setUserAuth(auth)
        val local = RoomProfileGateway(database.profileDao())
        // The in-memory database starts empty, so there is no local profile yet.
        assertFalse(local.hasProfile())
        val applied = mutableListOf<Profile?>()
        // SyncProfile is built and invoked in one expression. The SetProfile object records every
        // profile it is handed, so the test can check it ran exactly once.
        SyncProfile(api, GetProfile(local), SaveProfile(database.profileDao(), local),
            object : SetProfile { override fun apply(profile: Profile?) { applied += profile } })()

        val profile = local.getProfile()!!
        assertEquals(registered.body()!!.id, profile.id)
        assertTrue(profile.isAutoreg)
        assertEquals(profile.id, applied.single()!!.id)
        // A new gateway over the same DAO finds the profile, which shows it was written to the
        // database and not just held in the first gateway.
        assertEquals(profile.id, RoomProfileGateway(database.profileDao()).getProfile()!!.id)
    }

    /** A wrong password: 400 with the "password" messages that AuthRepository.validate turns into AuthException. */
    @Test
    fun wrongPasswordAnsweredWithPasswordField() = runBlocking {
        val email = "reader@example.org"
        assertTrue(api.registration(RegisterRequest.userRegisterRequest(email, "right-password", null, deviceId)).await().isSuccessful)
        assertTrue(api.authorization(AuthRequest.userAuthRequest(email, "right-password", deviceId)).await().isSuccessful)

        // authorization returns a Response, so the 400 comes back as a value to inspect rather
        // than as an HttpException.
        val wrong = api.authorization(AuthRequest.userAuthRequest(email, "wrong-password", deviceId)).await()
        assertEquals(400, wrong.code())
        // The error body is a JSON object keyed by field name, each field mapped to an array of
        // messages.
        val json = JsonParser.parseReader(wrong.errorBody()!!.charStream()).asJsonObject
        // Only the password field may carry an error; an email entry would mean the account itself
        // was not found.
        assertFalse(json.has("email"))
        assertTrue(json["password"].asJsonArray.first().asString.isNotBlank())
    }

    // --- start data ---

    /** info/ through GetServiceInfoUseCase: loaded, kept in memory and cached in preferences. */
    @Test
    fun serviceInfoLoadedAndCached() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // A preferences file of its own, shared by the cache gateway and PaymentMethodsStorage.
        val prefs = context.getSharedPreferences("service_info_test", Context.MODE_PRIVATE)
        val cache = PreferencesServiceInfoGateway(prefs, get(Gson::class.java))
        // The memory gateway wraps the preferences gateway, so one result fills both layers.
        val memory = CachedServiceInfoGateway(cache)
        val useCase = GetServiceInfoUseCase(api, PaymentMethodsStorage(prefs), memory, cache)

        val info = useCase.get()
        assertTrue(info.region.name.isNotEmpty())
        // The in-memory layer holds the same region right after the load.
        assertEquals(info.region.name, memory.get().region.name)
        // getCached reads the stored copy and must return the same region.
        assertEquals(info.region.name, useCase.getCached()!!.region.name)
    }

    // --- catalog ---

    /** books/ one page at a time, the next page read from meta.next as the app's list loaders do. */
    @Test
    fun catalogPagesFollowNextLink() = runBlocking {
        // Paging parameters go as strings in a query map; offset 0 makes this the first page, so
        // previous is null.
        val first = api.getFilteredBooks(mapOf("limit" to "3", "offset" to "0")).await()
        assertEquals(3, first.objects.size)
        assertNull(first.meta.previous)
        val total = first.meta.totalCount
        assertTrue(total > 3)
        val seen = first.objects.map { it.id }.toMutableList()
        var next = first.meta.next
        // getBooksByUrl takes the full URL from meta.next. The loop ends when the last page
        // reports no next link.
        while (next != null) {
            val page = api.getBooksByUrl(next).await()
            seen += page.objects.map { it.id }
            next = page.meta.next
        }
        // Both checks together mean no page was skipped or repeated. With a total of 5, pages of 3
        // and 2 give five distinct ids.
        assertEquals(total, seen.size)
        assertEquals(total, seen.toSet().size)
    }

    /** An unknown book id: the Rx call fails with HttpException 404, the error the app's callers handle. */
    @Test
    fun unknownBookIdIs404() {
        // blockingGet returns the raw response body, and string() reads it whole.
        val known = api.getBookInfoById(101).blockingGet().string()
        assertTrue(known.contains("\"id\""))
        try {
            // The failed Single is rethrown by blockingGet as the HttpException itself, so the
            // catch below sees its status code.
            api.getBookInfoById(999_999).blockingGet()
            fail("expected 404")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }

    // --- shelves ---

    /** A signed-in user's shelf: created, a book added and listed, removed; a second removal is 404. */
    @Test
    fun shelfStoredAndListedForItsOwner() = runBlocking {
        assertTrue(api.registration(RegisterRequest.autoregRegisterRequest(deviceId)).await().isSuccessful)
        get(UserAuthStore::class.java).setUserAuth(api.authorization(AuthRequest.autoregAuthRequest(deviceId)).await().body()!!)

        // The shelf is sent with id 0 and empty fields; the id used afterwards is the one the
        // server returns.
        val shelf = api.createShelf(Shelf(0, "", "Evening reading", "", "")).blockingGet()
        // A book is referenced by its resource path, not by its bare id.
        api.addBookToShelf(shelf.id, BookUri("/api/v1/books/102/")).blockingAwait()
        assertEquals(listOf(102L), api.getShelfBooks(shelf.id, 0).blockingGet().objects.map { it.id })
        assertEquals(listOf("Evening reading"), api.getV1Shelves().blockingGet().map { it.name })

        // removeBookFromShelf returns a Response, so the second removal's 404 is read as a code
        // rather than caught.
        assertTrue(api.removeBookFromShelf(shelf.id, 102).blockingGet().isSuccessful)
        assertTrue(api.getShelfBooks(shelf.id, 0).blockingGet().objects.isEmpty())
        assertEquals(404, api.removeBookFromShelf(shelf.id, 102).blockingGet().code())
    }

    // --- search ---

    /** search/books/ returns only books whose title matches the query. */
    @Test
    fun searchFiltersByQuery() = runBlocking {
        // The lower-case query matches titles containing "Grey", so matching ignores case.
        val found = api.searchBooks("grey", 20, 0).await().objects
        assertEquals(2, found.size)
        assertTrue(found.all { it.name.contains("Grey") })
        val other = api.searchBooks("clock", 20, 0).await().objects
        assertEquals(listOf("Grey and the Silent Clock"), other.map { it.name })
    }

    private companion object {
        /**
         * Must equal the key:secret value given to the server in setUp, or every signed call would
         * be refused.
         */
        const val CONSUMER_KEY = "test-consumer-key"
        const val CONSUMER_SECRET = "test-consumer-secret"
    }
}
