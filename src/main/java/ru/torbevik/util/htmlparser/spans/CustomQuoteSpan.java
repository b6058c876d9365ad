/*
 * Draws the leading margin of a quoted paragraph as a large italic «. It draws only on the first
 * line, and only when this span starts at that line. Every line is indented by gapWidth, and the
 * mark is enlarged by the same amount. The shared Paint is saved before drawing and restored
 * after, so the text itself keeps its own style.
 */
package ru.torbevik.util.htmlparser.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.QuoteSpan;

public class CustomQuoteSpan extends QuoteSpan {

    private final float gapWidth;

    /**
     * Constructor to make custom {@link QuoteSpan}
     *
     * @param gapWidth leading margin width, also added to the quote mark's text size
     */
    public CustomQuoteSpan(final float gapWidth) {
        // getColor() later returns this black, which is the color used to draw the mark.
        super(Color.BLACK);
        this.gapWidth = gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Only the paragraph's first non-empty line gets the mark, so wrapped lines show
        // indentation alone.
        if (!first || text == null || TextUtils.isEmpty(text.subSequence(start, end))) {
            return;
        }

        // Skips lines where the span does not begin at start, so the mark appears once per quote.
        if ((text instanceof Spanned) && (((Spanned) text).getSpanStart(this) != start)) {
            return;
        }

        final Paint.Style style = p.getStyle();
        final int color = p.getColor();
        final float textSize = p.getTextSize();
        final Typeface typeface = p.getTypeface();

        final float correctedTextSize = textSize + gapWidth;
        p.setStyle(Paint.Style.FILL);
        p.setColor(getColor());
        p.setTextSize(correctedTextSize);
        p.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        // The mark sits halfway into the descent area, rounded up: baseline 40 and bottom 49 give
        // 40 + ceil(4.5) = 45.
        c.drawText("«", x, (int) (baseline + Math.ceil((bottom - baseline) / 2f)), p);

        p.setStyle(style);
        p.setColor(color);
        p.setTextSize(textSize);
        p.setTypeface(typeface);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The fractional part is dropped, so a gapWidth of 12.7 indents each line by 12 pixels.
        return (int) gapWidth;
    }

}
