/*
 * Returns the text from OAuth.cS(), Base64-decoded and read with the default charset.
 */
package ru.torbevik.net

import android.util.Base64
import ru.torbevik.auth.provider.TitleSource
import ru.torbevik.feature.security.OAuth

class SecondaryKeyProvider : TitleSource {
    override fun getDisplayName(): String =
        String(Base64.decode(OAuth.cS(), Base64.DEFAULT))
}
