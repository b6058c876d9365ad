// Stand-in for net.nightwhistler.htmlspanner.SpanStack (htmlspanner, not served here): only the members this app calls.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class SpanStack {

    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }

    /** Applies the pushed spans in reverse order, so outer tags end up beneath inner ones. */
    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            Object[] entry = spans.get(i);
            int start = (Integer) entry[1];
            int end = Math.min((Integer) entry[2], builder.length());
            if (start < end) {
                builder.setSpan(entry[0], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
