/*
 * Turns anchor URLs into spans. It uses an app-internal span when the Koin-provided LinkResolver
 * recognizes the URI, and otherwise defers to ReviewLinkHandler's span.
 */
package ru.torbevik.htmlparser.handlers

import android.net.Uri
import androidx.annotation.ColorInt
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.feature.links.domain.LinkResolver
import ru.torbevik.util.htmlparser.spans.AppLinkSpan
import ru.torbevik.util.htmlparser.spans.CustomUrlSpan

class AppLinkHandler(@ColorInt linkTextColor: Int) : ReviewLinkHandler(linkTextColor), KoinComponent {

    /**
     * Resolved lazily from Koin on the first createSpan call, so the Koin module must be loaded
     * before any link is handled.
     */
    private val linkResolver by inject<LinkResolver>()

    override fun createSpan(url: String, text: String, @ColorInt linkColor: Int): CustomUrlSpan {
        val uri = Uri.parse(url)
        return if (linkResolver.isAppLink(uri)) {
            AppLinkSpan(uri, text, linkColor)
        } else {
            super.createSpan(url, text, linkColor)
        }
    }

}
