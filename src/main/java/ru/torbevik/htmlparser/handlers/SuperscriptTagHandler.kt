/*
 * Marks a tag's text as superscript by pushing a SuperscriptSpan over the start-to-end range the
 * spanner passes in.
 */
package ru.torbevik.htmlparser.handlers

import android.text.SpannableStringBuilder
import net.nightwhistler.htmlspanner.SpanStack
import net.nightwhistler.htmlspanner.TagNodeHandler
import org.htmlcleaner.TagNode
import ru.torbevik.util.htmlparser.spans.SuperscriptSpan

class SuperscriptTagHandler : TagNodeHandler() {

    override fun handleTagNode(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, spanStack: SpanStack) {
        spanStack.pushSpan(SuperscriptSpan(), start, end)
    }

}
