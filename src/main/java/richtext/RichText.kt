package richtext

import androidx.core.text.HtmlCompat

/**
 * Reads a string attribute that may carry simple HTML markup (bold, links, line breaks) as styled
 * text for a TextView.
 */
fun String.asRichText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
