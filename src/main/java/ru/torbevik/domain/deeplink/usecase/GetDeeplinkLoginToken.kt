/*
 * Reads the autologin token from a link.
 */
package ru.torbevik.domain.deeplink.usecase

import android.net.Uri

/**
 * The autologin token a link carries in its "mtkn" query parameter (the parameter
 * ProfileLinkBuilder adds to profile links), or null.
 */
class GetDeeplinkLoginToken {

    /**
     * An empty value counts as absent, and opaque URIs give null, because getQueryParameter throws
     * on them.
     */
    fun run(uri: Uri): String? =
        if (uri.isHierarchical) uri.getQueryParameter(TOKEN_PARAMETER)?.takeIf { it.isNotEmpty() } else null

    private companion object {
        const val TOKEN_PARAMETER = "mtkn"
    }
}
