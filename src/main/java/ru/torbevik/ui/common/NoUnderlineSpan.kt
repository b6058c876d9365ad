/*
 * An underline span that switches underlining off for the text it covers when that text is drawn.
 */
package ru.torbevik.ui.common

import android.text.TextPaint
import android.text.style.UnderlineSpan

class NoUnderlineSpan : UnderlineSpan() {
  override fun updateDrawState(paint: TextPaint) {
    paint.isUnderlineText = false
  }
}
