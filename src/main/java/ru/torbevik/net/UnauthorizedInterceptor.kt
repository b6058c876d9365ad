/*
 * Passes each request through and, when the response is HTTP 401, notifies the auth gateway before
 * returning the response unchanged to the caller.
 */
package ru.torbevik.net

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class UnauthorizedInterceptor(private val authStateGateway: AuthStateGateway) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) {
            authStateGateway.notifyUnauthorized()
        }
        return response
    }
}
