/*
 * Signs ExoPlayer data requests with OAuth. The resolver wraps each DataSpec in an adapter that
 * implements signpost's HttpRequest, lets the consumer sign it, and returns the DataSpec with the
 * resulting headers added. The adapter keeps a mutable copy of the spec's headers, which the
 * consumer reads through getHeader and writes through setHeader, while the URL and method come
 * from the wrapped spec. Headers are only read back after sign returns.
 */
package ru.torbevik.oauth

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import oauth.signpost.OAuthConsumer
import oauth.signpost.http.HttpRequest
import java.io.InputStream

internal class OAuthDataSourceFactory(
    private val oauthConsumer: OAuthConsumer
) : ResolvingDataSource.Resolver {

    /**
     * The returned spec starts from the original dataSpec, so only the adapter's headers are
     * carried over. A URI set through setRequestUrl during signing is not carried over.
     */
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val signedRequest = SignedRequest(dataSpec)
        oauthConsumer.sign(signedRequest)
        return dataSpec.withAdditionalHeaders(
            signedRequest.headers
        )
    }

    // Exposes a DataSpec as a request that the OAuth consumer signs by adding headers
    class SignedRequest(
        private var dataSpec: DataSpec
    ) : HttpRequest {

        /**
         * The copy starts from the existing headers, so the signer can see them and its writes
         * never touch the original spec's map.
         */
        private val _headers = dataSpec.httpRequestHeaders.toMutableMap()
        val headers: Map<String, String>
            get() {
                return _headers
            }

        override fun getAllHeaders(): Map<String, String> = _headers

        override fun unwrap(): DataSpec {
            return dataSpec.withAdditionalHeaders(_headers)
        }

        /**
         * With no content type or payload, the signer is given no request body.
         */
        override fun getContentType(): String? {
            return null
        }

        override fun getMessagePayload(): InputStream? {
            return null
        }

        override fun getMethod(): String {
            return dataSpec.httpMethodString
        }

        override fun setRequestUrl(url: String) {
            dataSpec = dataSpec.withUri(
                Uri.parse(
                    url
                )
            )
        }

        override fun getRequestUrl(): String {
            return dataSpec.uri.toString()
        }

        override fun getHeader(name: String): String? {
            return _headers[name]
        }

        override fun setHeader(name: String, value: String) {
            _headers[name] = value
        }
    }
}
