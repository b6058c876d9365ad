/*
 * Raises and shrinks text for superscripts, changing draw and measure state identically so that
 * measured and painted glyphs match.
 */
package ru.torbevik.util.htmlparser.spans

import android.text.TextPaint

class SuperscriptSpan : android.text.style.SuperscriptSpan() {

    override fun updateDrawState(tp: TextPaint) {
        // ascent() is negative, so adding moves the baseline up: ascent -20 adds -8, raising by 8
        // px, based on the size before shrinking.
        tp.baselineShift += (tp.ascent() * SUP_SUB_SCALE_FACTOR).toInt()
        tp.textSize = tp.textSize * SUP_SUB_TEXT_SIZE_SCALE_FACTOR
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift += (tp.ascent() * SUP_SUB_SCALE_FACTOR).toInt()
        tp.textSize = tp.textSize * SUP_SUB_TEXT_SIZE_SCALE_FACTOR
    }

    private companion object {
        /**
         * Text shrinks to 70 percent, and the shift is 40 percent of the ascent.
         */
        const val SUP_SUB_TEXT_SIZE_SCALE_FACTOR = 0.7f
        const val SUP_SUB_SCALE_FACTOR = 0.4f
    }

}
