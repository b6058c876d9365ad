/*
 * Hands each request chain to a SigningInterceptor, so requests are signed with the consumer's
 * current token.
 */
package ru.torbevik.feature.auth.oauth.impl

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import se.akerfeldt.okhttp.signpost.SigningInterceptor

internal class OAuthInterceptor(
        private val interceptor: SigningInterceptor
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return interceptor.intercept(chain)
    }
}
