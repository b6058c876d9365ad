/*
 * Configures the app's OkHttp client. A factory yields a builder with 30-second timeouts and a
 * chain of interceptors, and a singleton builds the shared client from it once. OkHttp runs
 * interceptors in the order added, so the first one wraps all later ones and sees the final
 * response. The module list also bundles the user-agent, app and OAuth modules these lookups need,
 * and getModules hands it to AppModules.
 */
package ru.torbevik.download

import java.net.HttpURLConnection
import java.security.KeyManagementException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.torbevik.feature.auth.oauth.KoinModules
import ru.torbevik.feature.auth.oauth.impl.OAuthInterceptor
import ru.torbevik.app.di.appModule
import ru.torbevik.app.useragent.userAgentModule
import ru.torbevik.app.useragent.UserAgentProvider
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.modules.dependsOnVarargs
import ru.torbevik.net.AcceptLanguageInterceptor
import ru.torbevik.net.NetworkCarrierInterceptor
import ru.torbevik.net.UnauthorizedInterceptor
import ru.torbevik.net.UserAgentInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

object HttpClientConfig {

    private val httpModules = module {
        // OkHttpClient Builder
        factory {
            val userAgentProvider = get<UserAgentProvider>()
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNoContentInterceptor()
                .applyDebugOverrides()
                .addInterceptor(get<OAuthInterceptor>())
                .addInterceptor(get<NetworkCarrierInterceptor>())
                .addInterceptor(get<AcceptLanguageInterceptor>())
                .addInterceptor(get<UnauthorizedInterceptor>())
                .addInterceptor(UserAgentInterceptor(userAgentProvider))
                .apply {
                    // The custom trust manager is installed only when this flag is set; otherwise
                    // the builder keeps OkHttp's default SSL setup.
                    if (get<FeatureConfig>().isTrustedCertificatesEnabled) {
                        applyTrustAll()
                    }
                }
        }

        // OkHttpClient
        single {
            // Built once from one builder instance, so every consumer shares the same client.
            get<OkHttpClient.Builder>().build()
        }
    }

    private val modules = httpModules.dependsOnVarargs(
        userAgentModule,
        appModule,
        KoinModules.module,
    )

    fun getModules(): List<Module> {
        return modules
    }

    // 🔥 фикс 204 → 200
    private fun OkHttpClient.Builder.addNoContentInterceptor() = apply {
        // Added first, so proceed runs every later interceptor and the network before this check.
        // For example, a 204 reply reaches the caller as 200; any other code passes through
        // unchanged.
        addInterceptor(Interceptor { chain ->
            val response = chain.proceed(chain.request())

            if (response.code == HttpURLConnection.HTTP_NO_CONTENT) {
                return@Interceptor response.newBuilder()
                    .code(HttpURLConnection.HTTP_OK)
                    .build()
            }

            response
        })
    }

    // 🔥 заглушка
    private fun OkHttpClient.Builder.applyDebugOverrides() = apply {
    }

    // 🔥 настройка SSL
    private fun OkHttpClient.Builder.applyTrustAll() = apply {
        // The same object initializes the socket factory and is passed to OkHttp as its
        // X509TrustManager, keeping the two consistent.
        val trustManager = TrustAllManager()
        sslSocketFactory(
            trustManager.createSslSocketFactory(),
            trustManager
        )
    }

    private fun TrustManager.createSslSocketFactory(): SSLSocketFactory {
        val context = SSLContext.getInstance("SSL")

        try {
            // Null key managers mean no client certificate is offered. A KeyManagementException is
            // logged through Timber rather than rethrown.
            context.init(null, arrayOf(this), SecureRandom())
        } catch (e: KeyManagementException) {
            timber.log.Timber.e(Exception("failed to init SSL context", e))
        }

        return context.socketFactory
    }
}
