/*
 * Sets up one HtmlSpanner at construction, with a font resolver and handlers for a, sub, sup and
 * blockquote, then reuses it for every toSpanned call. The link colour is fixed per instance, and
 * subclasses can reach the spanner through the protected field to register more handlers.
 */
package ru.torbevik.htmlparser

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorInt
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode
import ru.torbevik.htmlparser.handlers.ReviewLinkHandler
import ru.torbevik.htmlparser.handlers.SubscriptTagHandler
import ru.torbevik.htmlparser.handlers.SuperscriptTagHandler
import ru.torbevik.util.htmlparser.spans.CustomQuoteSpan

/**
 * Renders the HTML of reviews and descriptions into styled text: links in the link colour, sub- and
 * superscripts, quotes with a bar on the left, fonts from the app's assets.
 */
open class HtmlFormatter(context: Context, @ColorInt linkTextColor: Int) {

    protected val spanner = HtmlSpanner()

    init {
        spanner.fontResolver = FontResolver(context)
        spanner.registerHandler("a", ReviewLinkHandler(linkTextColor))
        spanner.registerHandler("sub", SubscriptTagHandler())
        spanner.registerHandler("sup", SuperscriptTagHandler())
        // Converts the 8 dp gap to pixels once: on a screen of density 2.0 the quote gap is 16 px.
        val quoteGap = QUOTE_GAP_DP * context.resources.displayMetrics.density
        spanner.registerHandler("blockquote", object : TagNodeHandler() {
            override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, spanStack: SpanStack) {
                // Only pushes the quote span over start to end; the quoted text itself is left as
                // the spanner built it.
                spanStack.pushSpan(CustomQuoteSpan(quoteGap), start, end)
            }
        })
    }

    fun toSpanned(html: String): Spanned = spanner.fromHtml(html)

    private companion object {
        const val QUOTE_GAP_DP = 8f
    }
}
