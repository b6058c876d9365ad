/*
 * HtmlSpanner tag handler for links: it copies the link's rendered text and its href into a span
 * and pushes that span for the tag's range.
 */
package ru.torbevik.htmlparser.handlers

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode
import ru.torbevik.util.htmlparser.spans.CustomUrlSpan
import ru.torbevik.util.htmlparser.spans.ReviewUrlSpan

/**
 * Turns an a tag into a clickable span over its text, coloured with the link colour; a tag
 * without href stays plain text.
 */
open class ReviewLinkHandler(@ColorInt private val linkTextColor: Int) : TagNodeHandler() {

    /**
     * Open so a subclass can return another CustomUrlSpan; it receives the handler's colour.
     */
    open fun createSpan(url: String, text: String, @ColorInt linkColor: Int): CustomUrlSpan =
        ReviewUrlSpan(url, text, linkColor)

    override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, spanStack: SpanStack) {
        // Without href the handler returns before pushing, so the range gets no span.
        val href = node.getAttributeByName("href") ?: return
        val text = builder.subSequence(start, end).toString()
        spanStack.pushSpan(createSpan(href, text, linkTextColor), start, end)
    }
}
