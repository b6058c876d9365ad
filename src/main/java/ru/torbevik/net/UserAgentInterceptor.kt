/*
 * OkHttp interceptor that sends each request on with its User-Agent header replaced by the
 * provider's current value.
 */
package ru.torbevik.net

import okhttp3.Interceptor
import okhttp3.Response
import ru.torbevik.app.useragent.UserAgentProvider

class UserAgentInterceptor(
    private val getUserAgent: UserAgentProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().run {
            chain.proceed(newBuilder().apply { header("User-Agent", getUserAgent.getUserAgent()) }.build())
        }
}
