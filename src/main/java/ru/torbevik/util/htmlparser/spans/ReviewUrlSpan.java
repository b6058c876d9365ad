/*
 * A link span whose text is drawn in a fixed color chosen at construction.
 */
package ru.torbevik.util.htmlparser.spans;

import android.text.TextPaint;

public class ReviewUrlSpan extends CustomUrlSpan {

    private int color;

    public ReviewUrlSpan(String url, String content, int color) {
        super(url, content);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so this color replaces whatever the parent set.
        ds.setColor(color);
    }

}
