/*
 * Converts a density-independent length to fractional pixels using this context's display metrics.
 */
package ru.torbevik.ui.views

import android.content.Context
import android.util.TypedValue

internal fun Context.dpToPxF(dp: Float): Float {
    val dm = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm)
}
