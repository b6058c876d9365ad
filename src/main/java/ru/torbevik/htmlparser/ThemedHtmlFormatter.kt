/*
 * Passes the theme's accent colour to HtmlFormatter as its link colour.
 */
package ru.torbevik.htmlparser

import android.content.Context
import android.util.TypedValue

/**
 * An [HtmlFormatter] whose links take the accent colour of the context's theme.
 */
class ThemedHtmlFormatter(context: Context) : HtmlFormatter(context, context.themeAccentColor())

private fun Context.themeAccentColor(): Int {
    val value = TypedValue()
    theme.resolveAttribute(android.R.attr.colorAccent, value, true)
    /**
     * A colour resource reference is looked up via getColor; otherwise data holds the colour
     * itself.
     */
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}
