/*
 * Fills a TextView with HTML and makes its links usable. setHtml parses legacy-mode HTML and then
 * strips link underlines. setRichHtml uses the htmltextview formatter instead, and enableLinks
 * routes taps to link spans.
 */
@file:JvmName("TextViewKt")

package ru.torbevik.ui.common

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import org.sufficientlysecure.htmltextview.HtmlFormatter
import org.sufficientlysecure.htmltextview.HtmlFormatterBuilder

fun TextView.enableLinks() {
  movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.removeUnderlines() {
  val localText = text
  // Non-Spannable text is left unchanged.
  if (localText is Spannable) {
    localText.removeUnderlines()
  }
}

fun TextView.setHtml(string: String) {
  text = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
  removeUnderlines()
}

fun TextView.setRichHtml(string: String) {
  text = HtmlFormatter.formatHtml(
    HtmlFormatterBuilder().apply {
      setHtml(string)
    }
  )
}
