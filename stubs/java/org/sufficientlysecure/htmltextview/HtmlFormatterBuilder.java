// Stand-in for html-textview (org.sufficientlysecure:html-textview, not served here): only the members this app calls.
package org.sufficientlysecure.htmltextview;

/** Holds the HTML that HtmlFormatter formats. */
public class HtmlFormatterBuilder {
    private String html;

    public String getHtml() {
        return html;
    }

    public HtmlFormatterBuilder setHtml(String html) {
        this.html = html;
        return this;
    }
}
