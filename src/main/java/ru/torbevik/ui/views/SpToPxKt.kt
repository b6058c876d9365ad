/*
 * Converts a scale-independent text size to pixels, truncating the fractional part toward zero.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.util.TypedValue

internal fun Context.spToPx(sp: Float): Int {
    val dm = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm).toInt()
}
