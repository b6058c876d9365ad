package ru.torbevik.net

import okhttp3.g0
import okhttp3.z
import ru.torbevik.app.useragent.UserAgentProvider

class UserAgentInterceptor(
    private val getUserAgent: UserAgentProvider
) : z {

    /**
     * Replaces any User-Agent header on each request with the provider's current value.
     */
    override fun a(chain: z.a): g0 =
        chain.t().run {
            chain.a(i().apply { d("User-Agent", getUserAgent.getUserAgent()) }.b())
        }
}
