/*
 * An X509TrustManager that forwards every check to the platform's default X509 trust manager. Its
 * accept and reject decisions therefore follow the system trust store.
 */
package ru.torbevik.download

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class TrustAllManager : X509TrustManager {

    /**
     * Initializing with a null KeyStore loads the default trust store. first() throws
     * NoSuchElementException if the factory returns no X509 manager.
     */
    private val delegate: X509TrustManager = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    override fun checkClientTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) = delegate.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) = delegate.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        delegate.acceptedIssuers
}
