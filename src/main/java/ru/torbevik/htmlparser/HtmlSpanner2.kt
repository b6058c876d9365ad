/*
 * Extends the spanner set up by HtmlFormatter with app-specific tags. Images are loaded and scaled
 * to maxImageWidth, and links go through the app-link handler in linkTextColor.
 */
package ru.torbevik.htmlparser

import android.content.Context
import androidx.annotation.ColorInt
import ru.torbevik.htmlparser.handlers.AppLinkHandler
import ru.torbevik.htmlparser.handlers.ImageTagHandler

class HtmlSpanner2(context: Context, maxImageWidth: Int, @ColorInt linkTextColor: Int) : HtmlFormatter(context, linkTextColor) {

    /**
     * This runs after the parent constructor has created spanner, so these registrations take the
     * place of any handlers it set for img and a.
     */
    init {
        // Use custom image handler
        spanner.registerHandler("img", ImageTagHandler(maxImageWidth))

        // Custom href handler
        spanner.registerHandler("a", AppLinkHandler(linkTextColor))
    }

}
