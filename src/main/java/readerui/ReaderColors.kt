/*
 * Builds state-dependent colours for reader views: a ColorStateList keyed on the activated state,
 * and a stroke on shape drawables keyed on the selected state. State lists are matched in order,
 * so the active or selected entry comes before the empty set, which matches any state.
 */
package readerui

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import shapes.DrawableStates

/**
 * Colours that switch with the activated state: [active] while activated, [normal] otherwise.
 */
fun colorStateList(normal: Int, active: Int): ColorStateList = ColorStateList(
    arrayOf(DrawableStates.activeState(), intArrayOf()),
    intArrayOf(active, normal)
)

/**
 * Gives the shape an outline in [normal] colour that turns [selected] while the view is selected.
 * Drawables that are not shapes are returned as they are.
 */
fun selected(drawable: Drawable, normal: Int, selected: Int): Drawable {
    // The stroke is set on the drawable passed in, not on a copy, so anything else holding the
    // same drawable instance sees the outline too.
    if (drawable is GradientDrawable) {
        // The width is 2 dp taken from the system display density and truncated to whole pixels.
        // For example, 2 × 2.75 = 5.5 gives 5 px.
        val width = (2 * Resources.getSystem().displayMetrics.density).toInt()
        drawable.setStroke(
            width,
            ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selected, normal))
        )
    }
    return drawable
}
