/*
 * Passes each request through unchanged and stores the carrier named in the response's
 * X-Network-Carrier header in the carrier gateway.
 */
package ru.torbevik.net

import okhttp3.Interceptor
import okhttp3.Response
import ru.torbevik.repository.CarrierGateway
import ru.torbevik.cache.Carrier
import java.io.IOException
import java.util.Locale

internal class NetworkCarrierInterceptor(
    private val networkCarrierGateway: CarrierGateway
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Lowercased with the root locale so matching does not depend on the device language; if
        // the header is missing, null is passed to fromCode, and the stored carrier is still
        // overwritten.
        val carrierCode = response.header("X-Network-Carrier")?.lowercase(Locale.ROOT)
        networkCarrierGateway.carrier =
            Carrier.fromCode(
                carrierCode
            )
        return response
    }
}
