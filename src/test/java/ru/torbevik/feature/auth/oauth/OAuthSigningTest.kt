/*
 * Starts Koin with the app's OAuth module, plus stub sources for the consumer key and secret, and
 * signs an audio DataSpec through OAuthDataSourceFactory. The OAuthConsumer, UserAuthStore and
 * UserAuthProvider all come from the same Koin instance. Setting or clearing the user auth through
 * the store therefore changes whether the consumer adds an Authorization header. Koin is global,
 * so it is started before each test and stopped after it.
 */
package ru.torbevik.feature.auth.oauth

import android.app.Application
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import oauth.signpost.OAuthConsumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.auth.provider.TitleSource
import ru.torbevik.auth.provider.UserAuthProvider
import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.net.model.UserAuth
import ru.torbevik.oauth.OAuthDataSourceFactory

/**
 * The OAuth signing of the app's requests as the Koin module joins it: the consumer signs a request
 * (here an audio DataSpec, as the player resolves it) only while a user's token is stored, and the
 * auth store keeps the consumer's token in step with the stored auth.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OAuthSigningTest {

    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // NameSource supplies the consumer key, which the signed header must carry as
        // oauth_consumer_key. TitleSource supplies the consumer secret.
        val sources = module {
            single<NameSource> { object : NameSource { override fun getSourceName() = "consumer-key" } }
            single<TitleSource> { object : TitleSource { override fun getDisplayName() = "consumer-secret" } }
        }
        // Koin can be started only once at a time, so tearDown must stop it before the next test
        // starts it again.
        koin = startKoin { modules(listOf(sources, KoinModules.module)) }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The X-Original header is there so the test can check that signing adds headers without
     * dropping the ones already set.
     */
    private fun resolve(): DataSpec {
        val spec = DataSpec.Builder()
            .setUri(Uri.parse("https://example.org/api/audio/1/"))
            .setHttpRequestHeaders(mapOf("X-Original" to "kept"))
            .build()
        // The factory is given the consumer from Koin, so it signs with whatever token the store
        // has put on that consumer.
        return OAuthDataSourceFactory(koin.get<OAuthConsumer>()).resolveDataSpec(spec)
    }

    @Test
    fun signsWithTheStoredUserTokenAndKeepsTheOriginalHeaders() {
        // Storing the auth also puts its token on the shared consumer, which is why the request
        // below gets signed.
        koin.get<UserAuthStore>().setUserAuth(UserAuth("user-token", "user-secret"))

        val signed = resolve()

        val authorization = signed.httpRequestHeaders["Authorization"]
        // The header is passed as the assertion message, so a failure prints what was actually
        // produced.
        assertTrue(authorization, authorization!!.startsWith("OAuth "))
        assertTrue(authorization, authorization.contains("oauth_token=\"user-token\""))
        assertTrue(authorization, authorization.contains("oauth_consumer_key=\"consumer-key\""))
        assertTrue(authorization, authorization.contains("oauth_signature="))
        assertEquals("kept", signed.httpRequestHeaders["X-Original"])
        // The provider reads back the same auth that was stored through the store.
        assertEquals("user-token", koin.get<UserAuthProvider>().getUserAuth()!!.token)
    }

    @Test
    fun requestsGoUnsignedOnceTheUserAuthIsCleared() {
        val store = koin.get<UserAuthStore>()
        store.setUserAuth(UserAuth("user-token", "user-secret"))
        // Setting null after a token removes it from the consumer, so the next request goes out
        // unsigned.
        store.setUserAuth(null)

        val unsigned = resolve()

        // With no token stored, the request gets no Authorization header but keeps its own
        // headers.
        assertFalse(unsigned.httpRequestHeaders.containsKey("Authorization"))
        assertEquals("kept", unsigned.httpRequestHeaders["X-Original"])
        assertNull(koin.get<UserAuthProvider>().getUserAuth())
    }
}
