// Stand-in for net.nightwhistler.htmlspanner.HtmlSpanner (htmlspanner, not served here): only the members this app calls.
// Cleans the HTML with HtmlCleaner, writes the text out and lets the registered tag handlers add their spans.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner htmlCleaner = new HtmlCleaner();
    private FontResolver fontResolver = new SystemFontResolver();

    /**
     * No tag handlers are registered here, so only tags passed to registerHandler get spans; the
     * library's constructors register its built-in handlers for the common HTML tags.
     */
    public HtmlSpanner() {
    }

    /**
     * The cleaner argument is ignored and the field's own HtmlCleaner is used, while the library
     * cleans with the one passed in.
     */
    public HtmlSpanner(HtmlCleaner cleaner, FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
        handler.setSpanner(this);
    }

    public void unregisterHandler(String tagName) {
        handlers.remove(tagName);
    }

    public TagNodeHandler getHandlerFor(String tagName) {
        return handlers.get(tagName);
    }

    public FontResolver getFontResolver() {
        return fontResolver;
    }

    public void setFontResolver(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public Spannable fromHtml(String html) {
        TagNode root = htmlCleaner.clean(html == null ? "" : html);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack stack = new SpanStack();
        handleContent(builder, root, stack);
        stack.applySpans(this, builder);
        // Trailing line breaks of the last block are not part of the text
        int end = builder.length();
        while (end > 0 && builder.charAt(end - 1) == '\n') {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }

    private void handleContent(SpannableStringBuilder builder, Object node, SpanStack stack) {
        if (node instanceof ContentNode) {
            builder.append(((ContentNode) node).getContent().replaceAll("\\s+", " "));
        } else if (node instanceof TagNode) {
            TagNode tag = (TagNode) node;
            String name = tag.getName();
            TagNodeHandler handler = handlers.get(name);
            if ("br".equals(name)) {
                builder.append('\n');
            }
            int start = builder.length();
            if (handler != null) {
                handler.beforeChildren(tag, builder, stack);
            }
            for (Object child : tag.getAllChildren()) {
                handleContent(builder, child, stack);
            }
            int end = builder.length();
            if (handler != null) {
                handler.handleTagNode(tag, builder, start, end, stack);
            }
            if (("p".equals(name) || "div".equals(name) || "li".equals(name) || "blockquote".equals(name))
                    && builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append('\n');
            }
        }
    }
}
