/*
 * Converts dp to pixels by scaling with these metrics' density.
 */
package ru.torbevik.display

import android.util.DisplayMetrics
import android.util.TypedValue

fun DisplayMetrics.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this)
}
