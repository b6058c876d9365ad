// Stand-in for html-textview (org.sufficientlysecure:html-textview, not served here): only the members this app calls.
package org.sufficientlysecure.htmltextview;

import android.text.Spanned;
import androidx.core.text.HtmlCompat;

/** Turns the builder's HTML into styled text (the platform HTML parser, legacy mode). */
public final class HtmlFormatter {
    private HtmlFormatter() {}

    /**
     * Trailing newlines stay; the library trims them by default.
     */
    public static Spanned formatHtml(HtmlFormatterBuilder builder) {
        String html = builder.getHtml();
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
