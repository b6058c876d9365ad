// Drawable DSL of the app (lib.drawables.dsl): builders for GradientDrawable and view states.
package lib.drawables.dsl.core

/** Per-corner radii; unset corners stay square. */
class CornerRadiiBuilder {
    /**
     * toRadiiArray repeats each value as both the x and y radius, so every corner is a circular
     * arc. For example, topLeft = 8f gives 8f, 8f at indices 0 and 1.
     */
    var topLeft: Float = 0f
    var topRight: Float = 0f
    var bottomRight: Float = 0f
    var bottomLeft: Float = 0f
}

/** The 8 values GradientDrawable.cornerRadii takes: x and y radius for each corner, clockwise from top left. */
fun CornerRadiiBuilder.toRadiiArray(): FloatArray =
    floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
