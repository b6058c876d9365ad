/*
 * Puts an Accept-Language header, taken from the locale gateway's current tag, on every outgoing
 * request before passing it down the chain.
 */
package ru.torbevik.net

import okhttp3.Interceptor
import okhttp3.Response
import ru.torbevik.service.memory.LocaleGateway
import java.io.IOException

/**
 * Add Accept-Language header to every request.
 */
internal class AcceptLanguageInterceptor(private val localeGateway: LocaleGateway) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // header() replaces any Accept-Language value set earlier, so the gateway's tag always
        // wins.
        builder.header("Accept-Language", localeGateway.languageTag)
        return chain.proceed(builder.build())
    }
}
