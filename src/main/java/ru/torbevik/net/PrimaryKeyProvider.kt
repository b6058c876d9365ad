/*
 * Returns the text from OAuth.cK(), Base64-decoded and read with the default charset.
 */
package ru.torbevik.net

import android.util.Base64
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.feature.security.OAuth

class PrimaryKeyProvider : NameSource {
    override fun getSourceName(): String =
        String(Base64.decode(OAuth.cK(), Base64.DEFAULT))
}
