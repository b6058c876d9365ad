/*
 * Fills a GradientDrawable with one solid colour.
 */
package shapes

import android.graphics.drawable.GradientDrawable

fun setSolidColor(drawable: GradientDrawable, color: Int) {
    drawable.setColor(color)
}
