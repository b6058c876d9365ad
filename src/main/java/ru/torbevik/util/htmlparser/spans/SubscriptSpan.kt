/*
 * Lowers and shrinks text for subscripts, applying the same shift and size to drawing and
 * measuring so that layout and painting agree.
 */
package ru.torbevik.util.htmlparser.spans

import android.text.TextPaint

class SubscriptSpan : android.text.style.SubscriptSpan() {

    override fun updateDrawState(tp: TextPaint) {
        // ascent() is negative, so subtracting moves the baseline down: ascent -20 gives -8,
        // shifting by 8 px; it is read before the size shrinks.
        tp.baselineShift -= (tp.ascent() * SUP_SUB_SCALE_FACTOR).toInt()
        tp.textSize = tp.textSize * SUP_SUB_TEXT_SIZE_SCALE_FACTOR
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.baselineShift -= (tp.ascent() * SUP_SUB_SCALE_FACTOR).toInt()
        tp.textSize = tp.textSize * SUP_SUB_TEXT_SIZE_SCALE_FACTOR
    }

    private companion object {
        /**
         * New text size as a fraction of the current one.
         */
        const val SUP_SUB_TEXT_SIZE_SCALE_FACTOR = 0.7f
        /**
         * Baseline shift as a fraction of the ascent.
         */
        const val SUP_SUB_SCALE_FACTOR = 0.4f

    }
}
