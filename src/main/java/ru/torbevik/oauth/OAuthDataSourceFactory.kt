package ru.torbevik.oauth

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import r.a.c
import r.a.e.b
import java.io.InputStream

internal class OAuthDataSourceFactory(
    private val oauthConsumer: c
) : ResolvingDataSource.Resolver {

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val signedRequest = SignedRequest(dataSpec)
        oauthConsumer.M0(signedRequest)
        // The signed request's headers already include the original ones, so merging them back
        // keeps the originals and adds whatever the consumer set.
        return dataSpec.withAdditionalHeaders(
            signedRequest.headers
        )
    }

    // Exposes a DataSpec as a request that the OAuth consumer signs by adding headers
    class SignedRequest(
        private var dataSpec: DataSpec
    ) : b {

        /**
         * A mutable copy, so headers the consumer adds never change the original DataSpec.
         */
        private val _headers = dataSpec.httpRequestHeaders.toMutableMap()
        val headers: Map<String, String>
            get() {
                return _headers
            }

        override fun b(): DataSpec {
            return dataSpec.withAdditionalHeaders(_headers)
        }

        override fun c(): String? {
            return null
        }

        override fun f(): InputStream? {
            return null
        }

        override fun d(): String {
            return dataSpec.httpMethodString
        }

        /**
         * Replaces the whole DataSpec, so b(), d() and e() all reflect the new URL afterwards.
         */
        override fun a(url: String) {
            dataSpec = dataSpec.withUri(
                Uri.parse(
                    url
                )
            )
        }

        override fun e(): String {
            return dataSpec.uri.toString()
        }

        override fun g(name: String): String? {
            return _headers[name]
        }

        /**
         * Overwrites any existing header with the same name.
         */
        override fun h(name: String, value: String) {
            _headers[name] = value
        }
    }
}
