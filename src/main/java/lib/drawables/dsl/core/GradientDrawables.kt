// Drawable DSL of the app (lib.drawables.dsl): builders for GradientDrawable and view states.
@file:JvmName("GradientDrawables")
package lib.drawables.dsl.core

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

/** Fills the shape with one colour (as a colour state list, which works on every API level). */
fun GradientDrawable.setSolidColor(color: Int) {
    // ColorStateList.valueOf gives the same colour for every state, so pressed or disabled states
    // look unchanged.
    this.color = ColorStateList.valueOf(color)
}

/** Same padding on all four sides (GradientDrawable padding exists from API 29; older ones keep none). */
fun GradientDrawable.setPadding(padding: Int) {
    // Below API 29 the call is skipped without error. Older devices therefore get no drawable
    // padding, and any spacing there has to come from the view itself.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) setPadding(padding, padding, padding, padding)
}
