/*
 * Parses an HTML string into styled Spanned text, choosing the API by platform version.
 */
package ru.torbevik.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.fromHtml(): Spanned {
    // Legacy mode keeps the older single-argument parsing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        return Html.fromHtml(this)
    }

}
