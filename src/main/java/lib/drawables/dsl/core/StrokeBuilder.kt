// Drawable DSL of the app (lib.drawables.dsl): builders for GradientDrawable and view states.
package lib.drawables.dsl.core

/** Values for GradientDrawable.setStroke(width, color, dashWidth, dashGap); no dash by default. */
class StrokeBuilder {
    /**
     * A width of 0 draws no stroke. A dashWidth of 0 keeps the line solid whatever dashGap holds,
     * and color 0 is fully transparent.
     */
    var width: Int = 0
    var color: Int = 0
    var dashWidth: Float = 0f
    var dashGap: Float = 0f
}
