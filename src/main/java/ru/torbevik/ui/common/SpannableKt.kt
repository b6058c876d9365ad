/*
 * Covers every URLSpan range with a NoUnderlineSpan, so links keep their spans but draw without
 * underline.
 */
package ru.torbevik.ui.common

import android.text.Spannable
import android.text.style.URLSpan

fun Spannable.removeUnderlines() {
  val spans = this.getSpans(0, length, URLSpan::class.java)
  spans.forEach {
    setSpan(NoUnderlineSpan(), this.getSpanStart(it), this.getSpanEnd(it), 0)
  }
}
